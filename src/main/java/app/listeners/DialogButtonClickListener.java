/*
 * Routes a click to one of three actions by the code given at construction, casting the stored
 * target to the type that action needs. Code 0 closes an AlertDialog, code 1 toggles the current
 * sticker's visibility on the editable-thumbnail screen, and any other code asks the image editor
 * to show its reward dialog. A target of the wrong type for the code throws ClassCastException on
 * click.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public DialogButtonClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AppCompatDialog appCompatDialog = (AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(appCompatDialog, "$builder");
                appCompatDialog.dismiss();
                return;
            case 1:
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                // Flips the hidden flag on the sticker the activity currently holds. The icon
                // below follows the new value: ic_hide when hidden and ic_hide_active when shown.
                editAbleThumbnailActivity.getSticker().isHidden = !editAbleThumbnailActivity.getSticker().isHidden;
                if (editAbleThumbnailActivity.getSticker().isHidden) {
                    editAbleThumbnailActivity.getIvVisibleLayer().setImageResource(R.drawable.ic_hide);
                } else {
                    editAbleThumbnailActivity.getIvVisibleLayer().setImageResource(R.drawable.ic_hide_active);
                }
                // Redraws the sticker view so the sticker appears or vanishes at once, then
                // refreshes the layers list so its row reflects the new state.
                StickerView stickerView = editAbleThumbnailActivity.stickerView;
                if (stickerView != null) {
                    stickerView.invalidate();
                }
                editAbleThumbnailActivity.getLayersAdapter().notifyDataSetChanged();
                return;
            default:
                ImageEditActivity imageEditActivity = (ImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                imageEditActivity.showRewardDialog(true);
                return;
        }
    }
}
