/*
 * Colour picker callback that recolours a text sticker in CollageImageEditActivity. Only picks
 * flagged as coming from the user are applied. Each one first records an undo state, then sets the
 * paint colour, hands the sticker to the sticker view and redraws it.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerColorListener2 implements ColorListener {

    public final CollageImageEditActivity activity;
    public final Sticker sticker;

    public StickerColorListener2(CollageImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onColorSelected(int color, boolean isFromUser) {
        CollageImageEditActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // When isFromUser is false the call returns at once, so colour changes made in code
        // neither alter the sticker nor add an undo entry.
        if (isFromUser) {

            // The undo snapshot is taken before the paint changes, so it holds the colour in use
            // before this pick.
            activity.pushUndoState(false, false, null, null, null, null);
            ((TextSticker) sticker).textPaint.setColor(color);
            StickerView stickerView = activity.stickerView;
            Intrinsics.checkNotNull(stickerView);
            stickerView.updateSticker(sticker);
            FrameLayout frameLayout = activity.stickerView;
            Intrinsics.checkNotNull(frameLayout);
            frameLayout.invalidate();
        }
    }
}
