package unnamed;

/**
 * Hands out the shared LocaleManager.
 */
public final class LocaleManagerProvider {

    private LocaleManagerProvider() {
    }

    public static LocaleManager get() {
        return LocaleManager.getInstance();
    }
}
