/*
 * Runnable, posted on the UI thread for the weekly SKU, that hands that SKU's price currency code
 * to the billing listener's onError. PremiumDialog's onError does nothing with it.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

public final class CurrencyTask implements Runnable {
    public final BillingHelper billing;
    public final SkuDetails details;

    public CurrencyTask(final BillingHelper billing, final SkuDetails details) {
        this.billing = billing;
        this.details = details;
    }

    @Override
    public final void run() {
        final BillingHelper billing = this.billing;
        final SkuDetails details = this.details;
        // The listener is read when the task runs, not when it is built, and a null listener skips
        // the call.
        final BillingHelper.BillingListener listener = billing.listener;
        if (listener != null) {
            listener.onError(details.getPriceCurrencyCode());
        }
    }
}
