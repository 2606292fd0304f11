/*
 * Raises the collage editor's text size seekbar by one step and rescales the sticker to match,
 * stopping at 100.
 */
package app.listeners;

import android.view.View;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import app.sticker.text.Sticker;

public final class ProgressIncrementListener implements View.OnClickListener {
    public final CollageImageEditActivity activity;
    public final Sticker sticker;

    public ProgressIncrementListener(CollageImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        CollageImageEditActivity collageImageEditActivity = this.activity;
        Sticker sticker = this.sticker;


        // pushUndoState runs on every click, including clicks that only clamp the progress or
        // disable the button.
        collageImageEditActivity.pushUndoState(false, false, null, null, null, null);
        // A progress above 100 is only pulled back to 100. A progress of exactly 100 disables the
        // increase button instead of scaling anything.
        if (collageImageEditActivity.getSeekbarTextSize().getProgress() > 100) {
            collageImageEditActivity.getSeekbarTextSize().setProgress(100);
        } else if (collageImageEditActivity.getSeekbarTextSize().getProgress() == 100) {
            collageImageEditActivity.getBtnIncreaseTextSize().setEnabled(false);
            collageImageEditActivity.getBtnIncreaseTextSize().setClickable(false);
        } else {
            // Example: progress 50 becomes 51, which gives a factor of 1.02, and that value
            // becomes the sticker's scale.
            collageImageEditActivity.getSeekbarTextSize().setProgress(collageImageEditActivity.getSeekbarTextSize().getProgress() + 1);
            // progress 0..100 maps to a factor of 0..2
            float factor = collageImageEditActivity.getSeekbarTextSize().getProgress() / 100.0F * 2.0F;
            // A negative factor falls back to a scale of 0.5.
            float scale = factor < 0.0F ? 0.5F : factor;
            StickerView stickerView = collageImageEditActivity.stickerView;
            stickerView.setStickerScale(sticker, scale);
        }
    }
}
