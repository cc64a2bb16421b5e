/*
 * Stand-in for com.android.billingclient.api.Purchase of the Play Billing Library, which no
 * registry here serves. No store exists here, so the app is never told of a purchase: the only
 * way to get one is recordPurchaseForTest, which only tests call.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;

public class Purchase {

    private final ArrayList<String> skus;

    private Purchase(ArrayList<String> skus) {
        this.skus = skus;
    }

    /**
     * For tests only: a purchase of these SKU ids, for the test to hand to the screen's purchase
     * callback (onPurchaseUpdated) as the store would after a paid purchase flow.
     */
    public static Purchase recordPurchaseForTest(String... skus) {
        return new Purchase(new ArrayList<>(Arrays.asList(skus)));
    }

    /** The SKU ids bought, in the order recorded. */
    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    @Override
    public String toString() {
        return "Purchase(skus=" + skus + ")";
    }
}
