package unnamed;

/**
 * A boolean that listeners created in the same call can share and change.
 */
public final class BooleanHolder {
    public boolean value;
}
