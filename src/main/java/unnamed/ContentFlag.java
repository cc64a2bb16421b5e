package unnamed;

/**
 * The kinds of content a profile can have a database for: the app's own course content, and the
 * complete HSK content.
 */
public enum ContentFlag {
    MAIN,
    HSK_COMPLETE
}
