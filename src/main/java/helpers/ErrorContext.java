package helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * The facts an error report carries about where it was written: the app version, the Android
 * version, the device and the language.
 */
public final class ErrorContext {

    private ErrorContext() {
    }

    /** For example "App 1.2 (12), Android 14 (API 34), Google Pixel 7, en". */
    public static String build(Context context) {
        String version = "?";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed; the version stays unknown otherwise.
        }
        return "App " + version
                + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + ", " + Build.MANUFACTURER + " " + Build.MODEL
                + ", " + Locale.getDefault().getLanguage();
    }
}
