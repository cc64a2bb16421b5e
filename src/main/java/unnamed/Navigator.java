package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen that shows a pending dialog, and what the store's purchase lists hold.
 */
public final class Navigator {

    /** The screen a pending dialog is shown on; cleared when that screen is destroyed. */
    public static BaseLessonActivity currentActivity;

    private Navigator() {
    }

    /** True when the list holds a purchase of at least one SKU. */
    public static boolean hasActive(List<Purchase> purchases) {
        return activeSku(purchases) != null;
    }

    /** The first SKU of the first purchase in the list that has one, or null. */
    public static String activeSku(List<Purchase> purchases) {
        if (purchases == null) {
            return null;
        }
        for (Purchase purchase : purchases) {
            if (purchase == null) {
                continue;
            }
            ArrayList<String> skus = purchase.getSkus();
            if (!skus.isEmpty()) {
                return skus.get(0);
            }
        }
        return null;
    }
}
