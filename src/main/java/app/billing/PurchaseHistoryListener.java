/*
 * Links the purchase-history query to the current-purchase query: on an OK history result, and
 * with a client present, it asks for active subscriptions without reading the history records.
 */
package app.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public class PurchaseHistoryListener implements PurchaseHistoryResponseListener {

    public final BillingHelper helper;

    public PurchaseHistoryListener(BillingHelper billingHelper) {
        this.helper = billingHelper;
    }

    @Override
    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchasesList) {

        if (billingResult.getResponseCode() == 0) {
            if (helper.isClientNull()) return;
            // CallbackAdapter gets this listener and reaches the helper again through its helper
            // field.
            helper.billingClient.queryPurchasesAsync("subs", new CallbackAdapter(this));
        }
    }

}
