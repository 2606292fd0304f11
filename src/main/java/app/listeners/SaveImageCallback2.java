/*
 * Runs after the save-flow ad finishes. If an ad was actually shown, it resets the ads counter. It
 * then opens ShowImageActivity on the saved JPEG and marks the launch as a fresh save.
 */
package app.listeners;

import android.content.Intent;

import app.ads.AdManager;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class SaveImageCallback2 implements AdManager.AdCallback {
    public final ImageEditActivity activity;
    public final File directory;
    public final String fileName;

    public SaveImageCallback2(ImageEditActivity imageEditActivity, File file, String str) {
        this.activity = imageEditActivity;
        this.directory = file;
        this.fileName = str;
    }

    @Override
    public final void onAdCompleted(boolean adShown) {
        ImageEditActivity imageEditActivity = this.activity;
        File file = this.directory;
        String str = this.fileName;
        Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
        Intrinsics.checkNotNullParameter(file, "$directory");
        // Only the ad-counter reset depends on adShown; the new screen opens either way.
        if (adShown) {
            imageEditActivity.getPrefHelper().setAdsCounter(0);
        }
        Intent intent = new Intent(imageEditActivity, ShowImageActivity.class);
        // The path is rebuilt from the directory and the name with a .jpg suffix, so directory /d
        // and name cover give /d/cover.jpg. It is passed as a plain string under image_uri, not as
        // a Uri.
        intent.putExtra("image_uri", file.getAbsolutePath() + "/" + str + ".jpg");
        intent.putExtra("save_image", true);
        imageEditActivity.startActivity(intent);
    }
}
