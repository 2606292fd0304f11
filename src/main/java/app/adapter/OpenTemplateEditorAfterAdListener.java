/*
 * Ad callback for the view-all list that opens the template editor with the item's details, the
 * adapter's category and a background path, then closes the adapter's progress dialog. Unlike
 * OpenEditorAfterAdListener, it ignores adShown and leaves the ads counter alone.
 */
package app.adapter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDialog;

import app.ads.AdManager;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

public final class OpenTemplateEditorAfterAdListener implements AdManager.AdCallback {

    public final String backgroundPath;

    public final int position;

    public final ViewAllAdapter viewAllAdapter;

    public OpenTemplateEditorAfterAdListener( ViewAllAdapter viewAllAdapter2, int i, String str ) {
        this.viewAllAdapter = viewAllAdapter2;
        this.position = i;
        this.backgroundPath = str;
    }

    @Override
    public final void onAdCompleted( boolean adShown ) {
        ViewAllAdapter viewAllAdapter2 = this.viewAllAdapter;
        int i = position;
        String str = backgroundPath;
        Intent intent = new Intent( viewAllAdapter2.context, EditAbleThumbnailActivity.class );
        intent.putExtra( "details", viewAllAdapter2.items.get( i ).getDetails() );
        intent.putExtra( "category", viewAllAdapter2.category );
        intent.putExtra( "pathBG", str );
        // clickedPosition is cleared before the editor starts.
        viewAllAdapter2.clickedPosition = 0;
        viewAllAdapter2.context.startActivity( intent );
        AppCompatDialog appCompatDialog = viewAllAdapter2.progressDialog;
        if ( appCompatDialog != null ) {
            // Any dismiss failure is swallowed, and the field is nulled in every case.
            try {
                appCompatDialog.dismiss();
            } catch ( Exception e ) {
            } finally {
                viewAllAdapter2.progressDialog = null;
            }
        }
    }
}
