package unnamed;

/**
 * The outcome of checking the store's purchases: an active purchase or subscription, none
 * (confirmed by the store), or no answer that can be trusted.
 */
public enum VerificationStatus {
    ACTIVE,
    INACTIVE_CONFIRMED,
    INCONCLUSIVE
}
