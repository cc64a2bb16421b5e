/*
 * Holds two fixed lists of purchase identifiers, one for one-time products and one for
 * subscriptions. Both lists are built once when the class loads and are handed out through the
 * singleton's getters.
 */
package app.tutorial;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SkuCatalog {
    public static final SkuCatalog INSTANCE = new SkuCatalog();
    private static final ArrayList<String> proSkus = CollectionsKt.arrayListOf(new String[]{
            "pro",
            "pro_lifetime",
            "pro_discount_10",
            "pro_discount_15",
            "pro_discount_25",
            "pro_discount_30",
            "pro_discount_40",
            "pro_discount_50"
    });

    /**
     * The monthly and yearly groups each hold a base entry plus six discount variants, fourteen
     * entries in total.
     */
    private static final ArrayList<String> subscriptionSkus = CollectionsKt.arrayListOf(new String[]{
            "month",
            "month_discount_10",
            "month_discount_15",
            "month_discount_25",
            "month_discount_30",
            "month_discount_40",
            "month_discount_50",
            "year",
            "year_discount_10",
            "year_discount_15",
            "year_discount_25",
            "year_discount_30",
            "year_discount_40",
            "year_discount_50"
    });

    private SkuCatalog() {}

    /**
     * Returns the shared list itself, not a copy, so a caller that adds or removes entries changes
     * what every later caller sees.
     */
    public final ArrayList<String> getProSkus() {
        return proSkus;
    }

    public final ArrayList<String> getSubscriptionSkus() {
        return subscriptionSkus;
    }
}
