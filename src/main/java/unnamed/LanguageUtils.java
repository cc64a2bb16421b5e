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

    /** The course menu of this edition shows all of its panels; it has no collapsed form. */
    public static boolean isMenuExpanded() {
        return true;
    }

    /** The name of the exam of the taught language: HSK for Chinese, JLPT, TOPIK. */
    public static String getLocaleLabel(Context context, String language) {
        switch (language) {
            case "ja":
                return "JLPT";
            case "ko":
                return "TOPIK";
            default:
                return "HSK";
        }
    }

    /** The version name of the installed package, "" when it is not found. */
    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The context with the app's language in its resources. */
    public static Context wrapContext(Context context) {
        android.content.res.Configuration configuration =
                new android.content.res.Configuration(context.getResources().getConfiguration());
        configuration.setLocale(LocaleManager.getInstance().getLocale(context));
        return context.createConfigurationContext(configuration);
    }

    /** True while the screens are drawn in the dark theme. */
    public static boolean isNightMode(Context context) {
        return LocaleManager.getInstance().isDarkMode(context);
    }

    /** Adds the user's starred lists, oldest first, to lists. */
    public static void loadStarredListsFromDb(Context context, java.util.ArrayList lists) {
        app.data.ChineseRepository.companion.getInstance().loadStarredLists(context, lists);
    }

    public static void showToast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The number of words in the starred list, which the lists can be sorted by. */
    public static int getListSortKey(Context context, int listId) {
        return app.data.ChineseRepository.companion.getInstance().getStarredListIds(context, listId).size();
    }

    public static int getStarredListCount(Context context) {
        return app.data.ChineseRepository.companion.getInstance().getStarredListCount(context);
    }

    /** Without Pro the three oldest starred lists are open; any later one is restricted. */
    public static boolean isListRestricted(Context context, int listId) {
        java.util.ArrayList<starred.StarredList> lists = new java.util.ArrayList<>();
        loadStarredListsFromDb(context, lists);
        for (int index = 0; index < lists.size() && index < FREE_STARRED_LISTS; index++) {
            if (lists.get(index).id == listId) {
                return false;
            }
        }
        return true;
    }

    /** The starred list with this id, or null. */
    public static starred.StarredList findStarredList(Context context, int listId) {
        java.util.ArrayList<starred.StarredList> lists = new java.util.ArrayList<>();
        loadStarredListsFromDb(context, lists);
        for (starred.StarredList list : lists) {
            if (list.id == listId) {
                return list;
            }
        }
        return null;
    }

    /** The starred lists open without Pro. */
    private static final int FREE_STARRED_LISTS = 3;
}
