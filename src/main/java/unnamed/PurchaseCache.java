package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/**
 * The purchases the store last reported for this user: its subscriptions and its one-time
 * purchases. Only the store's own answers are put here, so both stay empty until it reports one.
 */
public final class PurchaseCache {

    public static final ArrayList<Purchase> subscriptions = new ArrayList<>();

    public static final ArrayList<Purchase> purchases = new ArrayList<>();

    private PurchaseCache() {
    }
}
