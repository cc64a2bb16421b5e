package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.data.PreferenceStore;

import java.util.Locale;

/**
 * Sets up and applies the app's language.
 */
public final class LocaleManager {
    private static final LocaleManager instance = new LocaleManager();
    public static final LocaleManager companion = instance;

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return instance;
    }

    /**
     * Makes the language chosen in the settings the default locale. With none chosen the device
     * language stays.
     */
    public static void initialize(Context context) {
        Locale.setDefault(PreferenceStore.INSTANCE.get().getLocale(context));
    }

    /** The language code of the app's locale, e.g. "en". */
    public static String getLanguage(Context context) {
        return PreferenceStore.INSTANCE.get().getLocale(context).getLanguage();
    }

    /**
     * Makes locale the default and gives it to the context's resources, so strings read after
     * this come in that language.
     */
    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
