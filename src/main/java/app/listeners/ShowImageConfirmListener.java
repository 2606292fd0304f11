/*
 * When an ad finishes, opens the result screen for the collage editor's image, and first resets
 * the ads counter to 0 if the callback's flag is true.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import app.ads.AdManager;

public final class ShowImageConfirmListener implements AdManager.AdCallback {
    public final CollageImageEditActivity activity;

    @Override
    public final void onAdCompleted(boolean z) {
        CollageImageEditActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (z) {
            activity.getPrefHelper().setAdsCounter(0);
        }
        // The result screen opens whatever the flag is. The uri is sent as text through
        // String.valueOf, together with save_image set to true.
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putExtra("image_uri", String.valueOf(activity.imageUri));
        intent.putExtra("save_image", true);
        activity.startActivity(intent);
    }

    public ShowImageConfirmListener(CollageImageEditActivity collageImageEditActivity) {
        this.activity = collageImageEditActivity;
    }
}
