// Stand-in for Google Play Billing, which needs the Play Store: the store's side.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The store behind the BillingClient stand-in: the app's three subscriptions with their prices,
 * and the purchases. Nothing is bought through the app: a purchase exists only when a test records
 * one.
 */
public final class StoreStandIn {

    static final List<SkuDetails> PRODUCTS = new ArrayList<>();
    static final List<Purchase> purchases = new ArrayList<>();
    static boolean refusingConnections;

    static {
        PRODUCTS.add(new SkuDetails("com.tm.week", BillingClient.SkuType.SUBS, "$1.99", "USD"));
        PRODUCTS.add(new SkuDetails("com.tm.monthly", BillingClient.SkuType.SUBS, "$4.99", "USD"));
        PRODUCTS.add(new SkuDetails("com.tm.yearly", BillingClient.SkuType.SUBS, "$29.99", "USD"));
    }

    private StoreStandIn() {
    }

    /** For tests: the user owns this subscription, not yet acknowledged. */
    public static void recordPurchase(String sku) {
        purchases.add(new Purchase(sku, "token-" + sku + "-" + purchases.size()));
    }

    /** For tests: the billing service can't be reached. */
    public static void refuseConnections(boolean refuse) {
        refusingConnections = refuse;
    }

    /** For tests: no purchases, connections accepted. */
    public static void reset() {
        purchases.clear();
        refusingConnections = false;
    }
}
