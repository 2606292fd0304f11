/*
 * Asks the owning dialog's window to show the soft keyboard whenever the watched view gains focus;
 * losing focus changes nothing.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SoftInputFocusListener2 implements View.OnFocusChangeListener
{
	public final AlertDialog dialog;

	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		Dialog alertDialog = dialog;
		Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
		if(hasFocus)
		{
			// show the soft keyboard once the field gets focus
			Window window = alertDialog.getWindow();
			// A null window throws here rather than being skipped.
			Intrinsics.checkNotNull(window);
			window.setSoftInputMode(5);
		}
	}

	public SoftInputFocusListener2(AlertDialog alertDialog) {dialog = alertDialog; }
}
