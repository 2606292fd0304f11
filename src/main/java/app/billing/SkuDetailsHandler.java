/*
 * Receives the SKU details query result for a BillingHelper and posts a Runnable on the helper
 * activity's UI thread for each known SKU id. Weekly details go to CurrencyTask and PriceTask,
 * monthly details to MonthlyDetailsTask and yearly details to YearlyDetailsTask.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.tasks.PriceTask;

import java.util.List;
import java.util.Objects;

public final class SkuDetailsHandler implements SkuDetailsResponseListener {
    public final Object billing;

    public SkuDetailsHandler(final Object billing) {
        this.billing = billing;
    }


    @Override
    public void onSkuDetailsResponse(BillingResult bar, List<SkuDetails> foo) {
        final List<SkuDetails> list = foo;
        final BillingResult billingResult = bar;
        BillingHelper billing = (BillingHelper) this.billing;
        // A null helper throws NullPointerException here, before any result is read.
        Objects.requireNonNull(billing);
        // Code 0 is the billing library's OK code; a failed query or a null or empty list posts
        // nothing. Null entries and unknown ids are skipped.
        if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
            for (final SkuDetails skuDetails : list) {
                if (skuDetails != null && skuDetails.getSku().equals("com.tm.week")) {
                    // The weekly tasks are posted in this order, so the currency callback runs
                    // before PriceTask.
                    billing.activity.runOnUiThread(new CurrencyTask(billing, skuDetails));
                    billing.activity.runOnUiThread(new PriceTask(billing, skuDetails, 1));
                } else if (skuDetails != null && skuDetails.getSku().equals("com.tm.monthly")) {
                    billing.activity.runOnUiThread(new MonthlyDetailsTask(billing, skuDetails));
                } else if (skuDetails != null && skuDetails.getSku().equals("com.tm.yearly")) {
                    billing.activity.runOnUiThread(new YearlyDetailsTask(billing, skuDetails));
                }
            }
        }
    }

}
