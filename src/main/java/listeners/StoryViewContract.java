package listeners;

/**
 * Told when a word of a story's text is tapped or long-pressed.
 */
public interface StoryViewContract {

    void onWordClick(int position, String word);

    default void onWordLongClick(int position, String word) {
        onWordClick(position, word);
    }
}
