/*
 * Applies a picked color to one text sticker's paint in the thumbnail editor, then replaces the
 * sticker in the view and redraws it.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import java.util.Objects;

import com.skydoves.colorpickerview.listeners.ColorListener;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class StickerColorListener3 implements ColorListener {
    public final EditAbleThumbnailActivity activity;
    public final Sticker sticker;

    public StickerColorListener3(EditAbleThumbnailActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onColorSelected(int color, boolean selected) {
        EditAbleThumbnailActivity activity = this.activity;
        Sticker sticker = this.sticker;
        // Only a confirmed selection changes anything, and saveStickerState runs before the paint
        // changes, so it sees the color from before this pick.
        if (selected) {
            activity.saveStickerState(false, false, null, null, null, null);
            ((TextSticker) sticker).textPaint.setColor(color);
            StickerView stickerView = activity.stickerView;
            Objects.requireNonNull(stickerView);
            // The sticker must be a TextSticker or the cast above throws; replaceSticker followed
            // by invalidate makes the view draw it with the new color.
            stickerView.replaceSticker(sticker);
            FrameLayout frameLayout = activity.stickerView;
            Objects.requireNonNull(frameLayout);
            frameLayout.invalidate();
        }
    }
}
