package base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.data.PreferenceStore;

/**
 * Keeps the store catalogue the app sells (products, subscriptions and the licence key) and
 * records when the purchase state was last synchronised. It grants nothing: the pro state is
 * set only by a verified purchase.
 */
public final class SyncManager {

    public static final Companion Companion = new Companion();
    private static final SyncManager instance = new SyncManager();

    private final ArrayList<String> productIds = new ArrayList<>();
    private final ArrayList<String> subscriptionIds = new ArrayList<>();
    private String licenseKey = "";

    private SyncManager() {
    }

    /**
     * Bridge with default arguments. Bit 16 of mask means "use the default for restorePurchases"
     * (true) and bit 32 "use the default for retryCount" (3).
     */
    public static void initialize(SyncManager manager, Context context, List<String> productIds, List<String> subscriptionIds, String licenseKey, boolean restorePurchases, int retryCount, int mask, Object marker) {
        if ((mask & 16) != 0) {
            restorePurchases = true;
        }
        if ((mask & 32) != 0) {
            retryCount = 3;
        }
        manager.initialize(context, productIds, subscriptionIds, licenseKey, restorePurchases, retryCount);
    }

    /** Stores the catalogue; a sync is then due. */
    public void initialize(Context context, List<String> productIds, List<String> subscriptionIds, String licenseKey, boolean restorePurchases, int retryCount) {
        this.productIds.clear();
        if (productIds != null) {
            this.productIds.addAll(productIds);
        }
        this.subscriptionIds.clear();
        if (subscriptionIds != null) {
            this.subscriptionIds.addAll(subscriptionIds);
        }
        this.licenseKey = licenseKey != null ? licenseKey : "";
        PreferenceStore.INSTANCE.get().markSyncPending(context);
    }

    /** Records the sync as done now. */
    public void refresh(Context context) {
        PreferenceStore.Companion store = PreferenceStore.INSTANCE.get();
        store.setLastSyncTime(context, System.currentTimeMillis());
        store.markSyncDone(context);
    }

    public ArrayList<String> getProductIds() {
        return productIds;
    }

    public ArrayList<String> getSubscriptionIds() {
        return subscriptionIds;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public static final class Companion {

        private Companion() {
        }

        public final SyncManager getInstance() {
            return instance;
        }
    }
}
