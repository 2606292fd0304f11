/*
 * Closes the rewarded-ad prompt and starts a rewarded ad whose completion runs an image save task,
 * carrying the save-as-copy choice fixed at construction.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.rewards.RewardedAdManager;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEditSaveClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final boolean saveAsCopy;

    public ImageEditSaveClickListener(ImageEditActivity activity, boolean saveAsCopy) {
        this.activity = activity;
        this.saveAsCopy = saveAsCopy;
    }

    @Override
    public final void onClick(View view) {
        ImageEditActivity activity = this.activity;
        boolean copy = saveAsCopy;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppCompatDialog appCompatDialog = activity.rewardAdDialog;
        Intrinsics.checkNotNull(appCompatDialog);
        // The prompt dialog must exist, or this throws before any ad is requested; it is dismissed
        // before the ad starts.
        appCompatDialog.dismiss();
        RewardedAdManager.getInstance().showAd(activity, new ImageSaveTask(copy, activity));
    }
}
