package unnamed;

/**
 * What asked for a refresh: the user from a menu, or the app by itself.
 */
public enum RefreshSource {
    MANUAL,
    AUTOMATIC
}
