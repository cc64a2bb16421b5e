package unnamed;

/**
 * How the words of a dictionary request are matched: one word, by its id.
 */
public enum WordMatchType {
    SINGLE_WORD
}
