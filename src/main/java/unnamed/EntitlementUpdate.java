package unnamed;

/**
 * One reading of the Pro entitlement, stamped with the time it was taken. purchase is set only
 * for an ACTIVE state that comes with the store's purchase details.
 */
public final class EntitlementUpdate {

    public final EntitlementStatus status;
    public final PurchaseInfo purchase;
    public final long timestamp;

    public EntitlementUpdate(EntitlementStatus status, PurchaseInfo purchase, long timestamp) {
        this.status = status;
        this.purchase = purchase;
        this.timestamp = timestamp;
    }

    /**
     * The purchase behind an ACTIVE state. A cancelled subscription still runs until its period
     * ends, so it stays ACTIVE with isCancelled set.
     */
    public static final class PurchaseInfo {

        public final String productId;
        public final String planId;
        public final boolean isCancelled;

        public PurchaseInfo(String productId, String planId, boolean isCancelled) {
            this.productId = productId;
            this.planId = planId;
            this.isCancelled = isCancelled;
        }
    }
}
