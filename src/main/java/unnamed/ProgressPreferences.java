package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.ChineseRepository;

import es.cyrodor.hsk2lite.Hsk2Application;

/**
 * Keeps, per profile id, the version of the content loaded into that profile's database. The
 * values live in the MODULE_PREFERENCES file.
 */
public final class ProgressPreferences {
    /** The current content version. Seeding loads strokes only for a lower stored version. */
    private static final int CURRENT_CONTENT_VERSION = 17;

    private static final ProgressPreferences INSTANCE = new ProgressPreferences();

    private ProgressPreferences() {
    }

    public static ProgressPreferences getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("MODULE_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static String key(String name) {
        return name;
    }

    /**
     * The id used when there is no profile: the main database of the selected vocabulary version.
     */
    public static String getDefaultId(Context context) {
        return new UserProfile(Hsk2Application.appLevel, Hsk2Application.vocabularyV3 ? "v3" : "v2").id;
    }

    /**
     * 0 until updateContentVersion has run for the id.
     */
    public static int getContentVersion(Context context, String id) {
        return preferences(context).getInt(key("KEY_CONTENT_VERSION_" + id), 0);
    }

    public static void updateContentVersion(Context context, String id) {
        preferences(context).edit().putInt(key("KEY_CONTENT_VERSION_" + id), CURRENT_CONTENT_VERSION).apply();
    }

    public static void clearContentVersion(Context context, String id) {
        preferences(context).edit().remove(key("KEY_CONTENT_VERSION_" + id)).apply();
    }

    /** True once the user has gone through the first-run onboarding. */
    public boolean isOnboardingCompleted(Context context) {
        return ChineseRepository.Companion.getInstance().isOnboardingDone(context);
    }

    /** The language code of the app's interface, as chosen in the settings. */
    public String getInterfaceLanguage(Context context) {
        return ChineseRepository.Companion.getInstance().getLanguageCode(context);
    }

    /** The key a module's value is kept under. */
    public String getModuleKey(Context context, String name) {
        return key(name);
    }

    /** The time, in milliseconds, spent so far on the screens of a module; 0 before any. */
    public long getModuleTime(Context context, String moduleId) {
        return preferences(context).getLong(getModuleKey(context, "TOTAL_" + moduleId), 0L);
    }
}
