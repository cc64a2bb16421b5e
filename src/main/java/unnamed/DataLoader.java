package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Texts kept for the life of the process once they are built.
 */
public final class DataLoader {

    /** The study tips, in the app's language at the time they were first built; null until then. */
    public static List<String> messages;

    private DataLoader() {
    }

    /**
     * The number of downloaded items waiting to be imported. This edition ships all of its
     * content and downloads none, so nothing is pending.
     */
    public static int countPending(Context context) {
        return 0;
    }
}
