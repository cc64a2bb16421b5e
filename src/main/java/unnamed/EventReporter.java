package unnamed;

/**
 * Takes an analytics event from a screen.
 */
public interface EventReporter {

    void reportEvent(String name, String category, String action, String label, int value, String extra);
}
