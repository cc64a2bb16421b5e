package unnamed;

/**
 * The handle of the shared preference store.
 */
public final class PreferencesManager {

    public static final LogTag instance = new LogTag(new SingletonFactory(13));

    private PreferencesManager() {
    }
}
