/*
 * Runnable that forwards to onReady on the helper's listener, if one is set; PremiumDialog answers
 * by clearing the premium flag.
 */
package app.billing;

public final class HideLoadingTask implements Runnable {
    public final BillingHelper billing;

    public HideLoadingTask(final BillingHelper billing) {
        this.billing = billing;
    }

    @Override
    public final void run() {
        final BillingHelper.BillingListener listener = this.billing.listener;
        if (listener != null) {
            listener.onReady();
        }
    }
}
