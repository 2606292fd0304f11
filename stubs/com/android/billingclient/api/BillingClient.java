// Stand-in for Google Play Billing, which needs the Play Store: only the members the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from StoreStandIn on the main thread, as the real client does. A purchase flow ends
 * with the user cancelling: nothing is bought.
 */
public class BillingClient {

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no checks. Play Billing's builder throws IllegalArgumentException when no
         * listener was set or pending purchases were not enabled, but this stub accepts both.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Billing service unavailable");
    }

    private BillingResult state() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            // This stub never calls onBillingServiceDisconnected. Play Billing calls it when a
            // connection is lost.
            ready = !StoreStandIn.refusingConnections;
            stateListener.onBillingSetupFinished(result(ready ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE));
        });
    }

    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned(type)) {
            records.add(new PurchaseHistoryRecord(purchase.sku, purchase.purchaseToken));
        }
        BillingResult result = state();
        main.post(() -> historyListener.onPurchaseHistoryResponse(result, ready ? records : null));
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener purchasesListener) {
        List<Purchase> purchases = owned(type);
        BillingResult result = state();
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result, purchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (SkuDetails product : StoreStandIn.PRODUCTS) {
            if (ready && product.getType().equals(params.type) && params.skus.contains(product.getSku())) {
                details.add(product);
            }
        }
        BillingResult result = state();
        main.post(() -> detailsListener.onSkuDetailsResponse(result, ready ? details : null));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return state();
        }
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return state();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase purchase : StoreStandIn.purchases) {
            if (ready && purchase.purchaseToken.equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        BillingResult result = state();
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result));
    }

    private List<Purchase> owned(String type) {
        return ready && SkuType.SUBS.equals(type) ? new ArrayList<>(StoreStandIn.purchases) : new ArrayList<>();
    }
}
