/*
 * Carries out one of two thumbnail-editor actions picked by the action code. It reads the
 * activity's sticker view, alert dialog and premium dialog fields at click time rather than at
 * construction, so their current values are used.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.billing.PremiumDialog;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 nudges the current sticker up. Any other value replaces the alert dialog with the premium
 * dialog.
 */
public final class EditDialogClickListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    public final EditAbleThumbnailActivity activity;

    public EditDialogClickListener(EditAbleThumbnailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        EditAbleThumbnailActivity activity = this.activity;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                StickerView stickerView = activity.stickerView;
                // With no sticker view yet, the click does nothing; otherwise applyAction receives
                // the fixed value 1.
                if (stickerView != null) {
                    stickerView.applyAction(1);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppCompatDialog mAlertDialog = activity.alertDialog;
                // Both dialogs must be set. The alert dialog is closed first and the premium
                // dialog is then shown with the activity as host; a null in either throws, and a
                // null premium dialog throws only after the alert dialog is already gone.
                Intrinsics.checkNotNull(mAlertDialog);
                mAlertDialog.dismiss();
                PremiumDialog premiumDialog = activity.textEditDialog;
                Intrinsics.checkNotNull(premiumDialog);
                premiumDialog.showPremiumDialog(activity);
                return;
            }
        }
    }
}
