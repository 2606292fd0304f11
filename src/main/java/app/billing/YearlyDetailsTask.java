/*
 * Runnable that passes the yearly SkuDetails to the listener's onPurchaseStarted on the UI thread.
 * PremiumDialog stores them as yearlyDetails, and the yearly continue path needs them before it
 * can launch.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

public final class YearlyDetailsTask implements Runnable {
    public final BillingHelper billing;
    public final SkuDetails details;

    public YearlyDetailsTask(final BillingHelper billing, final SkuDetails details) {
        this.billing = billing;
        this.details = details;
    }

    @Override
    public final void run() {
        final BillingHelper billing = this.billing;
        final SkuDetails details = this.details;
        final BillingHelper.BillingListener listener = billing.listener;
        if (listener != null) {
            listener.onPurchaseStarted(details);
        }
    }
}
