/*
 * Ad callback that opens the template editor once an ad has finished or been skipped. It passes
 * the template's details, the adapter's category and a background path. It also resets the
 * adapter's isNavigating flag, re-enables the template image and closes the adapter's loading
 * dialog if one is open.
 */
package app.adapter;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import app.ads.AdManager;
import app.core3.PrefHelper;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

public final class OpenEditorAfterAdListener implements AdManager.AdCallback {

    public final String backgroundPath;

    public final int position;

    public final ImageView imageView;

    public final TemplatesAdapter templatesAdapter;

    public OpenEditorAfterAdListener( TemplatesAdapter templatesAdapter2, int i, String str, ImageView imageView2 ) {
        this.templatesAdapter = templatesAdapter2;
        this.position = i;
        this.backgroundPath = str;
        this.imageView = imageView2;
    }

    @Override
    public final void onAdCompleted( boolean adShown ) {
        TemplatesAdapter templatesAdapter2 = this.templatesAdapter;
        int i = position;
        String str = backgroundPath;
        ImageView imageView = this.imageView;
        if ( adShown ) {
            // The ads counter is set to 1 only when an ad was actually shown.
            PrefHelper.getInstance( templatesAdapter2.activity ).setAdsCounter( 1 );
        }
        Intent intent = new Intent( templatesAdapter2.activity, EditAbleThumbnailActivity.class );
        intent.putExtra( "details", templatesAdapter2.images.get( i ).getDetails() );
        intent.putExtra( "category", templatesAdapter2.category );
        intent.putExtra( "pathBG", str );
        // isNavigating goes back to 0 before the editor starts.
        templatesAdapter2.isNavigating = 0;
        templatesAdapter2.activity.startActivity( intent );
        // Restores the image view so it can be tapped again.
        imageView.setClickable( true );
        imageView.setFocusable( true );
        imageView.setEnabled( true );
        AppCompatDialog appCompatDialog = templatesAdapter2.loadingDialog;
        if ( appCompatDialog != null ) {
            // Dismiss errors are ignored, and the finally block clears the field so a later call
            // cannot dismiss the same dialog again.
            try {
                appCompatDialog.dismiss();
            } catch ( Exception e ) {
            } finally {
                templatesAdapter2.loadingDialog = null;
            }
        }
    }
}
