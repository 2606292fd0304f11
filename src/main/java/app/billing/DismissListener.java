/*
 * Click handler that dismisses the dialog given to its constructor whenever the attached view is
 * clicked.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(final PremiumDialog owner, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
