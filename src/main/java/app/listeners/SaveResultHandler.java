/*
 * Once the ad flow reports back, finishes a save in the collage editor by opening the image viewer
 * on the saved JPEG.
 */
package app.listeners;

import android.content.Intent;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AdManager;

public final class SaveResultHandler implements AdManager.AdCallback {
    public final CollageImageEditActivity activity;
    public final File directory;
    public final String fileName;

    public SaveResultHandler(CollageImageEditActivity activity, File directory, String fileName) {
        this.activity = activity;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public final void onAdCompleted(boolean adShown) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.directory, "$directory");
        // The ads counter is reset to 0 only when an ad was actually shown; otherwise it keeps its
        // value.
        if (adShown) {
            this.activity.getPrefHelper().setAdsCounter(0);
        }

        Intent intent = new Intent(this.activity, ShowImageActivity.class);
        // The path is the directory's absolute path, a slash, the name and ".jpg". For example,
        // directory path D and name "cover" give "D/cover.jpg".
        intent.putExtra("image_uri", this.directory.getAbsolutePath() + "/" + this.fileName + ".jpg");
        intent.putExtra("save_image", true);
        this.activity.startActivity(intent);
    }
}
