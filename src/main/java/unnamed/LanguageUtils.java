package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.Locale;

/**
 * Facts about this edition of the app.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /** The HSK level this app teaches, as text. */
    public static String getAppLevel(String packageName) {
        return String.valueOf(Hsk2Application.appLevel);
    }

    /** True once the Pro version is unlocked by a verified purchase. */
    public static boolean isFullVersion() {
        return Hsk2Application.isProVersion;
    }

    /** The code of the language this edition teaches: Mandarin Chinese. */
    public static String getLanguage() {
        return "zh";
    }

    /** Pinyin is the romanization of Mandarin, so it is on when the taught language is Mandarin. */
    public static boolean isPinyinEnabled() {
        return "zh".equals(getLanguage());
    }

    /** The name of the language with this code, in the app's language, e.g. "Chinese". */
    public static String getLanguageName(Context context, String code) {
        return Locale.forLanguageTag(code).getDisplayLanguage(Locale.getDefault());
    }

    /**
     * Marks the text of the screen as written in the language with this code, so Chinese
     * characters are drawn in their Chinese forms.
     */
    public static void applyLanguage(Activity activity, String code) {
        applyTextLocale(activity.findViewById(android.R.id.content), Locale.forLanguageTag(code));
    }

    private static void applyTextLocale(View view, Locale locale) {
        if (view instanceof TextView) {
            ((TextView) view).setTextLocale(locale);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                applyTextLocale(group.getChildAt(index), locale);
            }
        }
    }

    /**
     * The application id of the app this edition leads on to. Editions 14, 15 and 2 each lead to
     * their own; every other edition leads to es.hskfree.ap.
     */
    public static String currentCode() {
        switch (Hsk2Application.appLevel) {
            case 14:
                return "es.cyrodor.hskcllite";
            case 15:
                return "es.cyrodor.hsknumberslite";
            case 2:
                return "es.cyrodor.hsk3lite";
            default:
                return "es.hskfree.ap";
        }
    }

    /** The name of the installed app with this application id, or the id itself. */
    public static String displayName(Context context, String appId) {
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(appId, 0);
            return manager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return appId;
        }
    }
}
