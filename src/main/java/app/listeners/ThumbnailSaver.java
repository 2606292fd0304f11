package app.listeners;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import java.io.ByteArrayOutputStream;

import effects.BitmapEffects;

/**
 * Runnable that halves the shared blend bitmap, fits it back to the original image's size, then
 * posts the view refresh through the handler.
 */
public final class ThumbnailSaver implements Runnable {
    public final EditAbleThumbnailActivity activity;
    public final Handler handler;

    public ThumbnailSaver(EditAbleThumbnailActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        EditAbleThumbnailActivity activity = this.activity;
        Handler handler = this.handler;
        Bitmap blendBitmap = EditAbleThumbnailActivity.blendBitmap;
        // Integer division rounds down, so 1081x721 becomes 540x360; a side of 1 pixel becomes 0.
        Bitmap scaledBitmap = BitmapEffects.fitBitmap(blendBitmap, blendBitmap.getWidth() / 2, blendBitmap.getHeight() / 2);
        // The compressed bytes are not used afterwards
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
        EditAbleThumbnailActivity.blendBitmap = scaledBitmap;
        if (activity.getOriginalBitmap().getWidth() > activity.getOriginalBitmap().getHeight()) {
            // The target size is the original's full size, so the halved bitmap is center-cropped
            // and scaled back up. For example, a 1000x500 original with a 500x250 blend gives
            // 1000x500. With OPTIONS_RECYCLE_INPUT, scaledBitmap may be recycled by this call.
            Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(scaledBitmap, activity.getOriginalBitmap().getWidth(), activity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            EditAbleThumbnailActivity.blendBitmap = extractThumbnail;
        } else if (activity.getOriginalBitmap().getWidth() < activity.getOriginalBitmap().getHeight()) {
            Bitmap extractThumbnail2 = ThumbnailUtils.extractThumbnail(scaledBitmap, activity.getOriginalBitmap().getWidth(), activity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            EditAbleThumbnailActivity.blendBitmap = extractThumbnail2;
        } else {
            // A square original is fitted back to its full size, as in the two branches above.
            EditAbleThumbnailActivity.blendBitmap = ThumbnailUtils.extractThumbnail(scaledBitmap, activity.getOriginalBitmap().getWidth(), activity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        // The refresh runs on the handler's looper thread, not necessarily the thread running this
        // method.
        handler.post(new ImageLoadRunnable(activity));
    }
}
