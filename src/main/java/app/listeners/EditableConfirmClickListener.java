/*
 * Handles the confirm button of the editable-thumbnail dialog. It closes the activity's
 * alertDialog, then shows a rewarded ad whose completion is handled by an AnimationEndListener
 * that carries the confirmed flag and the activity.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.rewards.RewardedAdManager;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditableConfirmClickListener implements View.OnClickListener {
    public final EditAbleThumbnailActivity activity;
    public final boolean confirmed;

    public EditableConfirmClickListener(EditAbleThumbnailActivity editAbleThumbnailActivity, boolean confirmed) {
        this.activity = editAbleThumbnailActivity;
        this.confirmed = confirmed;
    }

    @Override
    public final void onClick(View view) {
        EditAbleThumbnailActivity editAbleThumbnailActivity = this.activity;
        boolean confirmed = this.confirmed;
        Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
        AppCompatDialog dialog = editAbleThumbnailActivity.alertDialog;
        // The dialog must be set on the activity; a null dialog throws here, before any ad is
        // requested.
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        // The flag is passed through unchanged, and this listener itself does not branch on it.
        RewardedAdManager.getInstance().showAd(editAbleThumbnailActivity, new AnimationEndListener(confirmed, editAbleThumbnailActivity));
    }
}
