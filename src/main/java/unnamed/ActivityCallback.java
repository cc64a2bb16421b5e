package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Hands the back gesture to the screen's own back handling.
 */
public final class ActivityCallback extends OnBackPressedCallback {
    public final BaseLessonActivity activity;

    public ActivityCallback(BaseLessonActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.onBackPressedHandler();
    }
}
