/*
 * Lets two image-editor buttons share one listener, picked by the action code. Code 0 forwards
 * action 4 to the sticker view. Any other code closes the reward-ad dialog and opens the premium
 * dialog in its place.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.billing.PremiumDialog;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEditClickListener2 implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final int action;

    public ImageEditClickListener2(ImageEditActivity imageEditActivity, int i) {
        this.action = i;
        this.activity = imageEditActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ImageEditActivity imageEditActivity = this.activity;
                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                StickerView stickerView = imageEditActivity.stickerView;
                if (stickerView != null) {
                    // When the sticker view has not been created, the click does nothing.
                    stickerView.applyAction(4);
                    return;
                }
                return;
            default:
                ImageEditActivity imageEditActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(imageEditActivity2, "this$0");
                AppCompatDialog appCompatDialog = imageEditActivity2.rewardAdDialog;
                // Both the reward dialog and the watermark helper must be set, or the click throws
                // before anything is shown. The reward dialog is closed first, and then the
                // premium dialog is shown for this activity.
                Intrinsics.checkNotNull((Object) appCompatDialog);
                appCompatDialog.dismiss();
                PremiumDialog premiumDialog = imageEditActivity2.watermarkHelper;
                Intrinsics.checkNotNull((Object) premiumDialog);
                premiumDialog.showPremiumDialog(imageEditActivity2);
                return;
        }
    }
}
