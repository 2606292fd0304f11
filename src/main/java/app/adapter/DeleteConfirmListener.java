/*
 * Runs after the user confirms a deletion: it deletes the file behind a list entry, then removes
 * the entry itself.
 */
package app.adapter;

import android.content.DialogInterface;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final CreationAdapter adapter;

    public final int position;

    public DeleteConfirmListener( CreationAdapter adapter2, int i ) {
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i ) {
        CreationAdapter creationAdapter = this.adapter;
        int i2 = position;
        // The position was captured at bind time, so it must still index paths when Yes is
        // pressed.
        String str = creationAdapter.paths.get( i2 ).filePath;
        File file = new File( str );
        // If the file could not be deleted, the list is left untouched; the dialog is dismissed in
        // both cases.
        if ( file.delete() ) {
            creationAdapter.paths.remove( i2 );
            creationAdapter.notifyDataSetChanged();
        }
        dialogInterface.dismiss();
    }
}
