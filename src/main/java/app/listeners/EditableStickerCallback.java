/*
 * Sets a text sticker's fill to a flat color chosen in a color picker in the editable-thumbnail
 * editor, then makes the sticker view refresh and redraw it.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.widget.FrameLayout;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;

public final class EditableStickerCallback implements ColorListener {
    public final EditAbleThumbnailActivity activity;
    public final Sticker sticker;

    @Override
    public final void onColorSelected(int i, boolean z) {
        EditAbleThumbnailActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // Colors the picker reports as not chosen by the user are ignored.
        if (z) {
            activity.saveStickerState(false, false, null, null, null, null);
            TextSticker textSticker = (TextSticker) sticker;
            // The shader is cleared first because a shader on an Android Paint takes precedence
            // over its color, so a gradient or texture would keep hiding the new color.
            textSticker.textPaint.setShader(null);
            textSticker.textPaint.setColor(i);
            StickerView stickerView = activity.stickerView;
            // Here a null stickerView throws an exception instead of being skipped.
            Intrinsics.checkNotNull(stickerView);
            stickerView.updateSticker(sticker);
            FrameLayout frameLayout = activity.stickerView;
            Intrinsics.checkNotNull(frameLayout);
            frameLayout.invalidate();
        }
    }

    public EditableStickerCallback(EditAbleThumbnailActivity editAbleThumbnailActivity, Sticker sticker) {
        this.activity = editAbleThumbnailActivity;
        this.sticker = sticker;
    }
}
