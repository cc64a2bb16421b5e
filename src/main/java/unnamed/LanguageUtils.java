package unnamed;

import es.cyrodor.hsk2lite.Hsk2Application;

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
}
