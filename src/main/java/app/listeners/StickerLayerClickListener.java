/*
 * Handles a click by nudging the given sticker's shadow through TextSticker.nudgeShadow(3), then
 * redrawing the editable-thumbnail sticker view so the change shows at once.
 */
package app.listeners;

import android.view.View;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StickerLayerClickListener implements View.OnClickListener {
    public final EditAbleThumbnailActivity activity;
    public final Sticker sticker;

    public StickerLayerClickListener(Sticker sticker, EditAbleThumbnailActivity editAbleThumbnailActivity) {
        this.sticker = sticker;
        this.activity = editAbleThumbnailActivity;
    }

    @Override
    public final void onClick(View view) {
        Sticker sticker = this.sticker;
        EditAbleThumbnailActivity editAbleThumbnailActivity = this.activity;
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
        ((TextSticker) sticker).nudgeShadow(3);
        StickerView stickerView = editAbleThumbnailActivity.stickerView;
        // If the sticker view is null, the shadow still changes but nothing is redrawn.
        if (stickerView != null) {
            stickerView.invalidate();
        }
    }
}
