/*
 * Colour picker callback that sets the shadow colour of a text sticker in
 * CollageImageEditActivity. User picks record an undo state, apply the colour and redraw the
 * sticker view; all other events are ignored.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerTintListener implements ColorListener {

    public final CollageImageEditActivity activity;
    public final Sticker sticker;

    public StickerTintListener(CollageImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onColorSelected(int i, boolean z) {
        CollageImageEditActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        if (z) {
            activity.pushUndoState(false, false, null, null, null, null);
            ((TextSticker) sticker).setShadowColor(i);
            FrameLayout frameLayout = activity.stickerView;
            if (frameLayout != null) {
                frameLayout.invalidate();
            }
        }
    }
}
