/*
 * Raises the image editor's text size seekbar by one step per click and scales the given sticker
 * from the new progress. Before doing so, it calls updateSticker on the activity.
 */
package app.listeners;

import android.view.View;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import app.sticker.text.Sticker;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressIncrementClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final Sticker sticker;

    public ProgressIncrementClickListener(ImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View v) {
        activity.updateSticker(
                false, false, null, null, null);
        // A value above 100 is clamped with no rescale; at exactly 100 the increase button is
        // disabled and the method returns early.
        if (activity.getSeekbarTextSize().getProgress() > 100) {
            activity.getSeekbarTextSize().setProgress(100);
        } else {
            if (activity.getSeekbarTextSize().getProgress() == 100) {
                activity.getBtnIncreaseTextSize().setEnabled(false);
                activity.getBtnIncreaseTextSize().setClickable(false);
                return;
            }
            activity.getSeekbarTextSize().setProgress(
                    activity.getSeekbarTextSize().getProgress() + 1);
            // Scale is progress/100*2: progress 24 becomes 25 and gives 0.5, and 100 gives 2.0.
            float scaleFactor = (activity.getSeekbarTextSize().getProgress() / 100.0f) * 2.0f;
            if (scaleFactor < 0.0f) {
                scaleFactor = 0.5f;
            }
            StickerView stickerView = activity.stickerView;
            // Intrinsics.checkNotNull throws if the activity has no sticker view, by which point
            // the seekbar has already moved.
            Intrinsics.checkNotNull(stickerView);
            stickerView.setStickerScale(sticker, scaleFactor);
        }
    }
}
