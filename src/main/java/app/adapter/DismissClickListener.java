/*
 * Stateless dialog button handler that only dismisses the dialog, so every caller can share the
 * one INSTANCE.
 */
package app.adapter;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick( DialogInterface dialogInterface, int i ) {
        dialogInterface.dismiss();
    }
}
