// Stand-in for Google Play Billing, which needs the Play Store: only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

/** An owned subscription. */
public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    final String sku;
    final String purchaseToken;
    boolean acknowledged;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
