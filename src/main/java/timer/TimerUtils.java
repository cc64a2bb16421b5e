package timer;

import android.os.CountDownTimer;

/**
 * Small helpers for countdown timers.
 */
public final class TimerUtils {

    private TimerUtils() {
    }

    /** Stops the countdown; a null timer is skipped. */
    public static void cancel(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
