package unnamed;

/**
 * How a Pro state reading was reached. valid is true only when the store confirmed it, so only
 * then may a lost Pro version be reported to the user.
 */
public enum PurchaseResult {
    CONFIRMED_FREE(true),
    CONFIRMED_PAID(true),
    CANNOT_VERIFY_NOW(false);

    public final boolean valid;

    PurchaseResult(boolean valid) {
        this.valid = valid;
    }
}
