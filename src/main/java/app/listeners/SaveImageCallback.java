/*
 * Ad callback for the image editor: when the ad flow ends it resets the stored ads counter if the
 * flag is true, then opens ShowImageActivity with the editor's image URI and a save_image flag of
 * true.
 */
package app.listeners;

import android.content.Intent;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import app.ads.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class SaveImageCallback implements AdManager.AdCallback {
    public final ImageEditActivity activity;

    public SaveImageCallback(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdCompleted(boolean _flag) {
        ImageEditActivity _activity = this.activity;

        Intrinsics.checkNotNullParameter(_activity, "this$0");

        if (_flag) {
            _activity.getPrefHelper().setAdsCounter(0);
        }

        Intent intent = new Intent(_activity, ShowImageActivity.class);
        // String.valueOf turns a null imageUri into the text null instead of throwing.
        intent.putExtra("image_uri", String.valueOf(_activity.imageUri));
        intent.putExtra("save_image", true);
        _activity.startActivity(intent);
    }
}
