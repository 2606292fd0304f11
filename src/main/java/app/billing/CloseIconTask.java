/*
 * Runnable that makes the owner's close icon visible; closeIcon must already be bound when it
 * runs.
 */
package app.billing;

import android.view.View;

public class CloseIconTask implements Runnable {
    public final PremiumDialog owner;

    public CloseIconTask(final PremiumDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.closeIcon.setVisibility(View.VISIBLE);
    }
}
