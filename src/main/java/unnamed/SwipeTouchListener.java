package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a lesson screen's overlays, chosen by actionId. 2 is the dimmed background behind
 * the bottom panel: while it takes taps, a tap on it runs the dialog's cancel action and closes
 * the panel; while it does not, touches go through to the views below.
 */
public final class SwipeTouchListener implements View.OnTouchListener {

    private final BaseLessonActivity activity;
    private final int actionId;

    public SwipeTouchListener(BaseLessonActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (actionId != 2) {
            return false;
        }
        BaseLessonActivity activity = this.activity;
        if (!activity.isScrimClickable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !activity.isAnimating()) {
            SettingsLoader cancelAction = activity.getFadeAnimator();
            activity.hidePanels();
            if (cancelAction != null) {
                cancelAction.invoke();
            }
        }
        return true;
    }
}
