/*
 * Dismisses the alert dialog given at construction when a view is clicked; all three switch
 * branches run the same dismissal, so 0, 1 and any other code have the same effect.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;


import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    public final AlertDialog dialog;

    public DialogDismissClickListener(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AppCompatDialog dialog = this.dialog;
                // The dialog is null-checked only here, so a null dialog passed to the constructor
                // surfaces on click rather than at construction.
                Intrinsics.checkNotNullParameter(dialog, "$builder");
                dialog.dismiss();
                return;
            }
            case 1: {
                AppCompatDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$builder");
                dialog.dismiss();
                return;
            }
            default: {
                AppCompatDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$builder");
                dialog.dismiss();
                return;
            }
        }
    }
}
