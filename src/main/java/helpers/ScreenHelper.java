package helpers;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window settings of a game screen.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    /** Keeps the screen on while the game is open, so that a round is not cut by the screen timeout. */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
