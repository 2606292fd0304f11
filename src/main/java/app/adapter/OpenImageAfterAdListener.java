/*
 * Ad callback that opens the saved creation at the captured position in ShowImageActivity, passing
 * its file path as the image_uri extra. adShown is not used, so the image opens the same way
 * whether an ad was shown or skipped.
 */
package app.adapter;

import android.content.Intent;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import app.ads.AdManager;

public final class OpenImageAfterAdListener implements AdManager.AdCallback {

    public final CreationAdapter adapter;

    public final int position;

    public OpenImageAfterAdListener( CreationAdapter creationAdapter, int i ) {
        this.adapter = creationAdapter;
        this.position = i;
    }

    @Override
    public final void onAdCompleted( boolean adShown ) {
        CreationAdapter creationAdapter = this.adapter;
        int i = position;
        Intent intent = new Intent( creationAdapter.context, ShowImageActivity.class );
        // The position must still index paths when the ad finishes.
        intent.putExtra( "image_uri", creationAdapter.paths.get( i ).filePath
 );
        creationAdapter.context.startActivity( intent );
    }
}
