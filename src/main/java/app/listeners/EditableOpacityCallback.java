/*
 * Passes a value chosen in a color picker to one text sticker's withAlpha in the
 * editable-thumbnail editor, then redraws the sticker view.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.widget.FrameLayout;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import com.skydoves.colorpickerview.listeners.ColorListener;

public final class EditableOpacityCallback implements ColorListener {
    public final EditAbleThumbnailActivity activity;
    public final Sticker sticker;

    @Override
    public final void onColorSelected(int i, boolean z) {
        EditAbleThumbnailActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // Only picks made by the user are applied; selections the picker makes by code leave the
        // sticker and the activity untouched.
        if (z) {
            // This runs before withAlpha so the activity acts on the sticker's earlier state; the
            // picked int i is passed on unchanged.
            activity.saveStickerState(false, false, null, null, null, null);
            ((TextSticker) sticker).withAlpha(i);
            FrameLayout frameLayout = activity.stickerView;
            if (frameLayout != null) {
                frameLayout.invalidate();
            }
        }
    }

    public EditableOpacityCallback(EditAbleThumbnailActivity editAbleThumbnailActivity, Sticker sticker) {
        this.activity = editAbleThumbnailActivity;
        this.sticker = sticker;
    }
}
