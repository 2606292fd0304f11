/*
 * Runnable that sets the view-all adapter's clickedPosition back to 0, the same value
 * OpenTemplateEditorAfterAdListener sets before opening the editor.
 */
package app.adapter;

public final class ResetDialogFlagRunnable implements Runnable {

    public final ViewAllAdapter viewAllAdapter;

    public ResetDialogFlagRunnable( ViewAllAdapter viewAllAdapter2 ) {
        this.viewAllAdapter = viewAllAdapter2;
    }

    @Override
    public final void run() {
        ViewAllAdapter viewAllAdapter2 = this.viewAllAdapter;
        viewAllAdapter2.clickedPosition = 0;
    }
}
