package unnamed;

import android.view.View;

/**
 * Taps on the toolbar. 7 is the title and 8 its icon; both lead back like the back key.
 */
public final class ClickListener implements View.OnClickListener {
    public final BaseLessonActivity activity;
    public final int actionId;

    public ClickListener(BaseLessonActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        if ((actionId == 7 || actionId == 8) && activity.isClickAllowed()) {
            activity.onBackPressedHandler();
        }
    }
}
