package unnamed;

/**
 * What started a dictionary search: the app itself, not the user typing.
 */
public enum SearchSource {
    AUTO
}
