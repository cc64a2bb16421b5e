package unnamed;

/**
 * What the app may offer for the Pro version: ACTIVE while a verified purchase or subscription
 * stands, EXPIRED once one that stood has ended, FREE when there never was one.
 */
public enum EntitlementStatus {
    ACTIVE,
    EXPIRED,
    FREE
}
