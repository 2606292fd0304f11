/*
 * Applies a stroke color chosen in a color picker to one text sticker in the collage editor, then
 * redraws the sticker view so the new outline shows.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.widget.FrameLayout;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;

public final class CollageStickerCallback implements ColorListener {
    public final CollageImageEditActivity activity;
    public final Sticker sticker;

    @Override
    public final void onColorSelected(int i, boolean z) {
        CollageImageEditActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // The flag is the picker's fromUser value, so colors the picker sets by code are ignored
        // and only a user's pick records state and recolors.
        if (z) {
            // This is called with all-false and null arguments before the stroke changes, so the
            // activity acts on the earlier look.
            activity.pushUndoState(false, false, null, null, null, null);
            // Throws ClassCastException if the held sticker is not a TextSticker.
            TextSticker textSticker = (TextSticker) sticker;
            textSticker.setStrokeColor(i);
            FrameLayout frameLayout = activity.stickerView;
            if (frameLayout != null) {
                frameLayout.invalidate();
            }
        }
    }

    public CollageStickerCallback(CollageImageEditActivity collageImageEditActivity, Sticker sticker) {
        this.activity = collageImageEditActivity;
        this.sticker = sticker;
    }
}
