/*
 * Sets a text sticker's shadow color from a color the user picks in the image editor and redraws
 * the sticker view; picks not made by the user change nothing.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class StickerValueListener implements ColorListener {
    public final ImageEditActivity activity;
    public final Sticker sticker;

    public StickerValueListener(ImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onColorSelected(int color, boolean fromUser) {
        ImageEditActivity imageEditActivity = this.activity;
        Sticker sticker = this.sticker;


        if (fromUser) {
            // updateSticker is called before the shadow color is set, the same order the text
            // color listener uses.
            imageEditActivity.updateSticker(false, false, null, null, null);
            ((TextSticker) sticker).setShadowColor(color);
            FrameLayout frameLayout = imageEditActivity.stickerView;
            if (frameLayout != null) {
                frameLayout.invalidate();
            }
        }
    }
}
