package unnamed;

/**
 * The handle of a shared service, by which code refers to it before using it.
 */
public final class LogTag {
    public final SingletonFactory factory;

    public LogTag(SingletonFactory factory) {
        this.factory = factory;
    }
}
