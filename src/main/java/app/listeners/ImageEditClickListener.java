/*
 * Click handler for the image editor with two behaviours chosen by type. Type 0 asks the editor's
 * StickerView to apply action 1 and does nothing when that view is null. Any other type dismisses
 * the editor's reward-ad dialog.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEditClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Editor whose sticker view or reward-ad dialog the click acts on; checked for null only when
     * clicked.
     */
    public final ImageEditActivity activity;

    public ImageEditClickListener(ImageEditActivity imageEditActivity, int type) {
        this.type = type;
        this.activity = imageEditActivity;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0:
                ImageEditActivity imageEditActivity = this.activity;
                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                StickerView stickerView = imageEditActivity.stickerView;
                // A null stickerView is skipped without error.
                if (stickerView != null) {
                    stickerView.applyAction(1);
                    return;
                }
                return;
            default:
                ImageEditActivity imageEditActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(imageEditActivity2, "this$0");
                AppCompatDialog compatDialog = imageEditActivity2.rewardAdDialog;
                // Throws NullPointerException if rewardAdDialog is null, so this type only works
                // while the dialog has been created.
                Intrinsics.checkNotNull(compatDialog);
                compatDialog.dismiss();
                return;
        }
    }
}
