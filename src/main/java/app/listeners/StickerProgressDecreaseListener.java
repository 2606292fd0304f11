/*
 * Handles a decrease click in the image editor for the sticker fixed at construction, reading and
 * writing the activity's text size slider and sticker view on each click.
 */
package app.listeners;

import android.view.View;

import app.sticker.text.Sticker;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Steps the text size slider down by one and rescales the sticker from the new progress.
 */
public final class StickerProgressDecreaseListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final Sticker sticker;

    public StickerProgressDecreaseListener(ImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        ImageEditActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // Runs before the slider is touched, so it works with the values from before this click.
        activity.updateSticker(false, false, null, null, null);
        if (activity.getSeekbarTextSize().getProgress() < 0) {
            activity.getSeekbarTextSize().setProgress(0);
        } else if (activity.getSeekbarTextSize().getProgress() == 0) {
            // A negative progress is clamped to 0 and progress 0 disables the button; neither case
            // rescales the sticker.
            activity.getBtnDecreaseTextSize().setEnabled(false);
            activity.getBtnDecreaseTextSize().setClickable(false);
        } else {
            activity.getSeekbarTextSize().setProgress(activity.getSeekbarTextSize().getProgress() - 1);
            // map 0..100 progress to a 0..2 scale
            float progress2 = (((float) activity.getSeekbarTextSize().getProgress()) / ((float) 100)) * ((float) 2);
            // From progress 1 the new progress 0 gives scale 0, replaced by 0.5; from 30 it gives
            // 29 and scale 0.58. A missing sticker view skips only the rescale, not the slider
            // step.
            if (progress2 <= 0.0f) {
                progress2 = 0.5f;
            }
            StickerView stickerView = activity.stickerView;
            if (stickerView != null) {
                stickerView.setStickerScale(sticker, progress2);
            }
        }
    }
}
