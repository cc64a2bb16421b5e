package unnamed;

/**
 * Where ScreenNavigator sends the user: an app's page in the store, or the Pro offer.
 */
public enum NavigationTarget {
    CATALOG,
    ENTITLEMENT
}
