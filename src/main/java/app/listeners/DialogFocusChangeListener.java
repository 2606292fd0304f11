/*
 * Forces the soft keyboard up when the watched view gains focus by setting the dialog window's
 * soft input mode; losing focus changes nothing.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;


import kotlin.jvm.internal.Intrinsics;

public final class DialogFocusChangeListener implements View.OnFocusChangeListener {
    public final AlertDialog alertDialog;

    public DialogFocusChangeListener(AlertDialog alertDialog2) {
        this.alertDialog = alertDialog2;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Dialog dialog = this.alertDialog;
        Intrinsics.checkNotNullParameter(dialog, "$alertDialog");
        if (hasFocus) {
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull((Object) window);
            // 5 is WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE. The window must
            // exist, or the check above throws first.
            window.setSoftInputMode(5);
        }
    }
}
