package unnamed;

import app.data.PreferenceStore;

/**
 * Hands out the shared preference store.
 */
public final class PreferencesManagerProvider {

    private PreferencesManagerProvider() {
    }

    public static PreferenceStore.Companion get() {
        return PreferenceStore.INSTANCE.get();
    }
}
