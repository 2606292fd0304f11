/*
 * Applies a color the user picks as the flat text color of a sticker in the image editor and
 * redraws it; picker events that do not come from the user are ignored.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class StickerColorListener implements ColorListener {
    public final ImageEditActivity activity;
    public final Sticker sticker;

    public StickerColorListener(ImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onColorSelected(int color, boolean fromUser) {
        ImageEditActivity imageEditActivity = this.activity;
        Sticker sticker = this.sticker;


        if (fromUser) {
            imageEditActivity.updateSticker(false, false, null, null, null);
            TextSticker textSticker = (TextSticker) sticker;
            // The shader is cleared first because a shader on the paint takes over the fill, and
            // the plain color would not show while one is set.
            textSticker.textPaint.setShader(null);
            textSticker.textPaint.setColor(color);
            StickerView stickerView = imageEditActivity.stickerView;
            stickerView.updateSticker(sticker);
            // stickerView serves as the StickerView updated above and as a FrameLayout here, and
            // it is invalidated without a null check.
            FrameLayout frameLayout = imageEditActivity.stickerView;
            frameLayout.invalidate();
        }
    }
}
