package unnamed;

import es.cyrodor.hsk2lite.Hsk2Application;

/**
 * The names the app is kept under.
 */
public final class PreferenceKeys {

    private PreferenceKeys() {
    }

    /** The app's id: its package name, under which the store lists it. */
    public static String get() {
        return Hsk2Application.class.getPackage().getName();
    }
}
