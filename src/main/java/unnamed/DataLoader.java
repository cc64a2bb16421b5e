package unnamed;

import java.util.List;

/**
 * Texts kept for the life of the process once they are built.
 */
public final class DataLoader {

    /** The study tips, in the app's language at the time they were first built; null until then. */
    public static List<String> messages;

    private DataLoader() {
    }
}
