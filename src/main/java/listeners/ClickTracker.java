package listeners;

/**
 * Told when one of the characters that a handwriting search offers is tapped.
 */
public interface ClickTracker {

    void onWordSelected(int position, String character);
}
