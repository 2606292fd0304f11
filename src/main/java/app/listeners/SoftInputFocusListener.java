/*
 * Sets the soft input mode of the given dialog's window when the watched view gains focus. Losing
 * focus changes nothing.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

public final class SoftInputFocusListener implements View.OnFocusChangeListener {
    public final AlertDialog dialog;

    @Override
    public final void onFocusChange(View view, boolean z) {
        Dialog alertDialog = this.dialog;
        if (z) {
            Window window = alertDialog.getWindow();
            // Throws NullPointerException if the dialog has no window.
            Objects.requireNonNull(window);
            window.setSoftInputMode(5);
        }
    }

    public SoftInputFocusListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
