package app.listeners;

import android.view.View;

import app.rewards.RewardedAdManager;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dismisses the activity's dialog and hands over to the ad manager with a follow-up callback.
 **/
public final class CollageDismissClickListener implements View.OnClickListener {
    /**
     * The parent activity.
     */
    public final CollageImageEditActivity activity;
    /**
     * Flag passed on to the follow-up callback.
     */
    public final boolean flag;

    @Override
    public final void onClick(View view) {
        CollageImageEditActivity activity = this.activity;
        boolean flag = this.flag;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The dialog must be non-null here. It is dismissed before the ad manager is called.
        activity.dialog.dismiss();
        // The flag is passed unchanged to the callback given to the ad manager.
        RewardedAdManager.getInstance().showAd(activity, new HideViewsCallback(flag, activity));
    }

    /**
     * Instantiates a new on collage dismiss listener.
     */
    public CollageDismissClickListener(CollageImageEditActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }
}
