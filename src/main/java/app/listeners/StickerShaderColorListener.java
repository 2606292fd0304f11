/*
 * Colour picker callback for a text sticker in CollageImageEditActivity that also clears any
 * shader on the text paint, so the chosen solid colour is what gets drawn. Only picks flagged as
 * coming from the user act: they record an undo state, update the paint, hand the sticker to the
 * sticker view and redraw.
 */
package app.listeners;

import android.graphics.Shader;
import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerShaderColorListener implements ColorListener {

    public final CollageImageEditActivity activity;
    public final Sticker sticker;

    public StickerShaderColorListener(CollageImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onColorSelected(int i, boolean z) {
        CollageImageEditActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // z is the picker's from-user flag; when it is false the call returns with no undo entry
        // and no change.
        if (z) {

            activity.pushUndoState(false, false, null, null, null, null);
            TextSticker textSticker = (TextSticker) sticker;
            // A shader on a Paint takes over its colour when drawing, so it is removed before
            // setColor; otherwise a gradient or pattern set earlier would keep showing.
            textSticker.textPaint.setShader((Shader) null);
            textSticker.textPaint.setColor(i);
            StickerView stickerView = activity.stickerView;
            Intrinsics.checkNotNull(stickerView);
            stickerView.updateSticker(sticker);
            FrameLayout frameLayout = activity.stickerView;
            Intrinsics.checkNotNull(frameLayout);
            frameLayout.invalidate();
        }
    }
}
