/*
 * Filters the activity's original bitmap with the first filter class in actionClasses, using the
 * static blendBitmap, and puts the result into the img_main view. GPUImage renders the filtered
 * copy synchronously, and the result replaces whatever img_main showed before. The runnable
 * updates an ImageView, so it has to run on the main thread.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ImageLoadRunnable implements Runnable {

    public final EditAbleThumbnailActivity activity;

    public ImageLoadRunnable(EditAbleThumbnailActivity collageMakerActivity) {
        super();
        this.activity = collageMakerActivity;
    }

    @Override
    public void run() {

        EditAbleThumbnailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GPUImage blendBuilder = new GPUImage(activity);
        Bitmap originalBitmap = activity.getOriginalBitmap();
        // Input is set before the filter, and the bitmap is drawn only after both.
        // actionClasses must have at least one entry.
        blendBuilder.setImage(originalBitmap);
        // instantiateFilter receives the class at index 0 together with the shared blendBitmap, so
        // any later entries of actionClasses have no effect here.
        GPUImageFilter filter = activity.instantiateFilter(activity.actionClasses[0], EditAbleThumbnailActivity.blendBitmap);
        blendBuilder.setFilter(filter);
        ((ImageView) activity.findViewById(R.id.img_main)).setImageBitmap(blendBuilder.getBitmapWithFilterApplied());
    }
}
