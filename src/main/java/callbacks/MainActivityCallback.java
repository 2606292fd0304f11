package callbacks;

import android.content.Intent;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SelectCoverSizeActivity;

import app.ads.AdManager;

/**
 * Written for the missing callback of the custom-thumbnail button: after the ad step it opens the
 * size selection, and resets the counter only when an ad was shown.
 */
public final class MainActivityCallback implements AdManager.AdCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdCompleted(boolean adShown) {
        if (adShown) {
            activity.getPrefHelper().setAdsCounter(0);
        }
        activity.startActivity(new Intent(activity, SelectCoverSizeActivity.class));
    }
}
