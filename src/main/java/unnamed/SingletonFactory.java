package unnamed;

/**
 * Creates a shared object on first use; the id tells the shared objects apart.
 */
public final class SingletonFactory {
    public final int id;

    public SingletonFactory(int id) {
        this.id = id;
    }
}
