package display;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Screen size, orientation and the phone/tablet distinction.
 */
public final class ScreenMetrics {

    /** The smallest width, in dp, from which a screen counts as a tablet. */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ScreenMetrics() {
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen size in pixels, as a rect at 0,0. */
    public static Rect getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The system animations are switched off in the developer or accessibility settings. */
    public static boolean isReducedMotion(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    /** Phones are held in portrait; tablets turn freely. */
    public static void lockOrientation(Activity activity) {
        if (!isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void hideLoading(unnamed.BaseLessonActivity activity) {
        activity.hideProgressBar();
    }

    public static void finishLoading(unnamed.BaseLessonActivity activity) {
        activity.hideProgressBar();
    }
}
