/*
 * Carries SkuDetails to the billing helper's listener. The listener is read when run executes, not
 * when the task is built, so a listener cleared in between receives nothing.
 */
package app.tasks;

import com.android.billingclient.api.SkuDetails;

import app.billing.BillingHelper;

/**
 * Hands the weekly subscription's details to the billing listener on the UI thread.
 */
public final class PriceTask implements Runnable {
    public final BillingHelper billing;
    public final SkuDetails details;
    public final int kind;

    public PriceTask(final BillingHelper billing, final SkuDetails details, final int kind) {
        this.billing = billing;
        this.details = details;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final BillingHelper.BillingListener listener = billing.listener;
        if (listener != null) {
            listener.onSkuDetails(details);
        }
    }
}
