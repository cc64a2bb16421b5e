package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Helpers for lesson screens.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Applies the screen's system bar colours again: after delayMs when delayed, so a closing
     * layout has finished its transition first, else at once.
     */
    public static void updateSystemBars(final BaseLessonActivity activity, boolean delayed, long delayMs) {
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                if (activity.isAlive()) {
                    activity.applySystemBars();
                }
            }
        };
        if (delayed && delayMs > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(apply, delayMs);
        } else {
            apply.run();
        }
    }
}
