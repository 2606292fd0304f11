/*
 * Asks the user to confirm deleting the creation at the captured position. Yes hands off to
 * DeleteConfirmListener, and No only closes the dialog through the shared DismissClickListener.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DeleteClickListener implements View.OnClickListener {

    public final CreationAdapter adapter;

    public final int position;

    public DeleteClickListener( CreationAdapter adapter2, int i ) {
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public final void onClick( View view ) {
        CreationAdapter creationAdapter = this.adapter;
        int i = position;
        // The dialog is built on the adapter's context, so that context must be able to show a
        // dialog.
        new AlertDialog.Builder( creationAdapter.context ).setMessage( "Are you sure you want to delete?" ).setPositiveButton( "Yes", new DeleteConfirmListener( creationAdapter, i ) ).setNegativeButton( "No", DismissClickListener.INSTANCE ).show();
    }
}
