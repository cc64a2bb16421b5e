package app.tutorial;

import android.app.Activity;

import es.cyrodor.hsk2lite.R;

/**
 * Plays the app's screen-opening transition for a screen just started from activity.
 */
public final class AppNotifier {

    private AppNotifier() {
    }

    /** A null activity does nothing. */
    public static void show(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.text_placeholder_showing, R.anim.dynamic_shortcuts_daily_limit);
        }
    }
}
