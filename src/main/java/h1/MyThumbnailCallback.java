package h1;

import android.content.Intent;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MyCreationActivity;

import app.ads.AdManager;

/**
 * Written for the missing callback of the drafts button: after the ad step it opens the saved
 * creations, and resets the counter only when an ad was shown.
 */
public final class MyThumbnailCallback implements AdManager.AdCallback {
    public final MainActivity activity;

    public MyThumbnailCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdCompleted(boolean adShown) {
        if (adShown) {
            activity.getPrefHelper().setAdsCounter(0);
        }
        activity.startActivity(new Intent(activity, MyCreationActivity.class));
    }
}
