package app.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import helpers.ErrorContext;

/**
 * Keeps which screen the user is on and the facts an error report from it carries, and writes
 * them to the device log, so a report of a later failure can tell where the user was.
 */
public final class ErrorReportHelper {

    private static final String TAG = "ErrorReportHelper";

    private static volatile String currentScreen;
    private static volatile String currentContext;

    private ErrorReportHelper() {
    }

    /** The screen last opened, or null before any. */
    public static String getCurrentScreen() {
        return currentScreen;
    }

    /** What a report from the screen last opened carries, or null before any. */
    public static String getCurrentContext() {
        return currentContext;
    }

    /** What an error report carries: the app version, the Android version, the device and the language. */
    public static final class ReportData {
        private final String message;

        public ReportData(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /** Where the report data of a screen comes from. */
    public static final class AppPreferences {
        private final Context context;

        public AppPreferences(Context context) {
            this.context = context;
        }

        public ReportData getReportData() {
            return new ReportData(ErrorContext.build(context));
        }
    }

    /** The calls of the screens. With verbose set, the facts go to the log in full. */
    public static final class ErrorReportHelperCompanion {

        private ErrorReportHelperCompanion() {
        }

        public static void init(Activity activity, ReportData data, boolean verbose, int mask, Object marker) {
            report(activity, data != null ? data.getMessage() : null, verbose, mask, marker);
        }

        public static void report(Activity activity, String message, boolean verbose, int mask, Object marker) {
            currentScreen = activity.getClass().getSimpleName();
            currentContext = message;
            if (verbose) {
                Log.i(TAG, currentScreen + ": " + message);
            } else {
                Log.i(TAG, currentScreen);
            }
        }
    }
}
