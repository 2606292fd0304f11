/*
 * Receives a rewarded-ad result for the thumbnail editor and opens the image preview screen in
 * save mode with the editor's image URI.
 */
package app.listeners;

import android.content.Intent;

import app.ads.AdManager;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSaveCallbackListener implements AdManager.AdCallback {
    public final EditAbleThumbnailActivity activity;

    public ImageSaveCallbackListener(EditAbleThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdCompleted(boolean z) {
        EditAbleThumbnailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only a true result resets the ad counter to 0; the preview opens either way.
        if (z) {
            activity.getPrefHelper().setAdsCounter(0);
        }
        Intent intent = new Intent(activity, ShowImageActivity.class);
        // String.valueOf sends a null URI as the text "null".
        intent.putExtra("image_uri", String.valueOf(activity.imageUri));
        intent.putExtra("save_image", true);
        activity.startActivity(intent);
    }
}
