/*
 * On click, calls nudgeShadow(2) on a text sticker and invalidates the editor's sticker container
 * so it redraws.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class StickerSecondLayerClickListener implements View.OnClickListener {
    public final Sticker sticker;
    public final EditAbleThumbnailActivity editActivity;

    @Override
    public final void onClick(View view) {
        Sticker sticker = this.sticker;
        EditAbleThumbnailActivity editActivity = this.editActivity;
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        Intrinsics.checkNotNullParameter(editActivity, "this$0");
        // Non-text stickers throw ClassCastException here; passing 2 is the only difference from
        // StickerLayerClickListener2, which passes 1.
        TextSticker textSticker = (TextSticker) sticker;
        textSticker.nudgeShadow(2);
        // A null container only skips the redraw.
        FrameLayout frameLayout = editActivity.stickerView;
        if (frameLayout != null) {
            frameLayout.invalidate();
        }
    }

    public StickerSecondLayerClickListener(Sticker sticker, EditAbleThumbnailActivity editAbleThumbnailActivity) {
        this.sticker = sticker;
        this.editActivity = editAbleThumbnailActivity;
    }
}
