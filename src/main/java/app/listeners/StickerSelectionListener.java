/*
 * Applies a user-picked color as the stroke color of a text sticker in the thumbnail editor. It
 * saves sticker state first and redraws the sticker view afterwards.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.skydoves.colorpickerview.listeners.ColorListener;

public final class StickerSelectionListener implements ColorListener {
    public final EditAbleThumbnailActivity activity;
    public final Sticker sticker;

    public StickerSelectionListener(EditAbleThumbnailActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onColorSelected(int color, boolean fromUser) {
        // Colors set from code (fromUser false) are ignored, so setting the picker's color
        // programmatically neither changes the sticker nor saves state.
        if (fromUser) {
            activity.saveStickerState(false, false, null, null, null, null);
            TextSticker textSticker = (TextSticker) sticker;
            // The current strokeWidth is passed back in, so only the color changes.
            textSticker.withStroke(color, textSticker.strokeWidth);
            FrameLayout frameLayout = activity.stickerView;
            if (frameLayout != null) {
                frameLayout.invalidate();
            }
        }
    }
}
