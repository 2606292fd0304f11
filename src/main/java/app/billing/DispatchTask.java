/*
 * Runnable that chooses one of two jobs by kind. Kind 0 treats target as a BillingHelper and calls
 * onDisconnected on its listener, if one is set. Any other kind treats target as an
 * ImageEditActivity and redraws its main image through a GPUImage blend filter. A target of the
 * wrong type for the kind fails with ClassCastException.
 */
package app.billing;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // PremiumDialog answers onDisconnected by setting the stored premium flag to true.
            case 0:
                final BillingHelper billingHelper = (BillingHelper) this.target;
                final BillingHelper.BillingListener listener = billingHelper.listener;
                if (listener != null) {
                    listener.onDisconnected();
                }
                return;
            default:
                final ImageEditActivity target = (ImageEditActivity) this.target;
                final GPUImage blendEffect = new GPUImage(target);
                final Bitmap bitmap = target.getOriginalBitmap();
                blendEffect.setImage(bitmap);
                // The first entry of filterClasses picks the blend filter. The second input is the
                // static blendBitmap held by EditAbleThumbnailActivity, so it must be set before
                // this runs.
                final Class blendMode = target.filterClasses[0];
                final Bitmap blendBitmap = EditAbleThumbnailActivity.blendBitmap;
                final GPUImageTwoInputFilter blendEffect2 = target.createEffect(blendMode, blendBitmap);
                blendEffect.setFilter(blendEffect2);
                ((ImageView) target.findViewById(R.id.img_main)).setImageBitmap(blendEffect.getBitmapWithFilterApplied());
        }
    }
}
