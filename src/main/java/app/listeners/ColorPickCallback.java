/*
 * Applies a colour picked in the colour picker to a text sticker in ImageEditActivity. Only
 * selections reported with show set to true take effect. For those, the activity's updateSticker
 * runs first, then the sticker's text paint colour is set, and the StickerView is updated and
 * redrawn.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPickCallback implements ColorListener {

    public final ImageEditActivity activity;
    public final Sticker sticker;

    public ColorPickCallback(ImageEditActivity imageEditActivity, Sticker sticker) {
        this.activity = imageEditActivity;
        this.sticker = sticker;
    }

    @Override
    public final void onColorSelected(int selectedColor, boolean show) {
        ImageEditActivity imageEditActivity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // The sticker must be a TextSticker, or the cast below throws ClassCastException.
        if (show) {
            imageEditActivity.updateSticker(false, false, null, null, null);
            ((TextSticker) sticker).textPaint.setColor(selectedColor);
            StickerView stickerView = imageEditActivity.stickerView;
            Intrinsics.checkNotNull(stickerView);
            stickerView.updateSticker(sticker);
            // The same stickerView field is used both as a StickerView and as a FrameLayout, so
            // StickerView extends FrameLayout; invalidate() asks for a redraw with the new colour.
            FrameLayout frameLayout = imageEditActivity.stickerView;
            Intrinsics.checkNotNull(frameLayout);
            frameLayout.invalidate();
        }
    }
}
