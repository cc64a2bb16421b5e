package transitions;

import android.app.Activity;

import app.R;

/**
 * The window animations used when a screen opens another one.
 */
public final class ActivityTransitions {

    private ActivityTransitions() {
    }

    /** The new screen slides in from the right while the current one leaves to the left. */
    public static void slideIn(Activity activity) {
        activity.overridePendingTransition(R.anim.move_from_right, R.anim.close_left);
    }

    /** The new screen fades in over the current one. */
    public static void fadeOut(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void enterTransition(Activity activity) {
        slideIn(activity);
    }

    public static void exitTransition(Activity activity) {
        fadeOut(activity);
    }

    /** The closing animation of a screen that has just finished. */
    public static void overrideExitTransition(Activity activity) {
        exitTransition(activity);
    }
}
