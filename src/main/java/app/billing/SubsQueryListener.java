/*
 * Handles a purchase-history response for a BillingHelper by asking its billing client for current
 * "subs" purchases. That result reaches a PurchaseHistoryListener through a CallbackAdapter.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;
import java.util.Objects;

public final class SubsQueryListener implements PurchaseHistoryResponseListener {
        public final BillingHelper billing;

        public SubsQueryListener(final BillingHelper billing) {
            this.billing = billing;
        }

        @Override
        public final void onPurchaseHistoryResponse(final BillingResult billingResult, final List<PurchaseHistoryRecord> list) {
            final BillingResult result = billingResult;
            final BillingHelper helper = this.billing;
            Objects.requireNonNull(helper);
            // No query is made when the history call did not return code 0 (OK) or the helper
            // already reports a subscription.
            if (result.getResponseCode() == 0 && !helper.isSubscribed()) {
                helper.billingClient.queryPurchasesAsync("subs", new CallbackAdapter(new PurchaseHistoryListener(helper)));
            }
        }
}
