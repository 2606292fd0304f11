package app.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import app.blend.BlendBuilder;
import app.blend.BlendJob;
import app.blend.BlendProcessor;
import app.effect.BlendEffect;
import app.util.Intrinsics;

import java.util.Objects;

/**
 * Applies the first filter to the original bitmap and shows the result in img_main. View updates
 * need the main thread, so this must run there.
 */
public final class ImageLoadRunnable implements Runnable {

    public final EditAbleThumbnailActivity activity;

    public ImageLoadRunnable(EditAbleThumbnailActivity collageMakerActivity) {
        super();
        this.activity = collageMakerActivity;
    }

    @Override
    public void run() {

        EditAbleThumbnailActivity activity = this.activity;
        float f = EditAbleThumbnailActivity.lastProgress;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        BlendBuilder blendBuilder = new BlendBuilder(activity);
        Bitmap originalBitmap = activity.getOriginalBitmap();
        blendBuilder.bitmap = originalBitmap;
        // Input is set before the job is submitted, and build runs only after submit.
        // actionClasses must have at least one entry.
        blendBuilder.processor.setInput(originalBitmap, false);
        BlendEffect filter = blendBuilder.effect = activity.instantiateFilter(activity.actionClasses[0], EditAbleThumbnailActivity.blendBitmap);
        BlendProcessor processor = blendBuilder.processor;
        Objects.requireNonNull(processor);
        processor.submit(new BlendJob(processor, filter));
        ((ImageView) activity.findCachedViewById(R.id.img_main)).setImageBitmap(blendBuilder.build());
    }
}
