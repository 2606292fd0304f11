/*
 * Each showAd call loads a new rewarded ad and shows it as soon as it arrives, holding nothing
 * between calls. Premium or ads-off users skip the load and get false at once. The reward flag
 * lives per ad: the earn listener sets it, and it is reported only on dismissal.
 */
package app.rewards;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import app.core3.PrefHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pritanor.maker.cover.art.maker.watermark.R;

/**
 * Rewarded ads, loaded when the user asks to watch one. The callback always comes back: true
 * once the reward was earned and the ad closed, false when no ad was shown or it was left early.
 */
public class RewardedAdManager {

    public interface AnimationCallback {
        void onComplete(boolean rewarded);
    }

    private static RewardedAdManager instance;

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void showAd(Activity activity, AnimationCallback callback) {
        PrefHelper prefHelper = PrefHelper.getInstance(activity);
        if (prefHelper.isPremium() || !prefHelper.isShowAds()) {
            callback.onComplete(false);
            return;
        }
        RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // A one-element array lets the lambda and the anonymous callback share a changing
                // flag, since they can capture only effectively final locals.
                boolean[] rewarded = {false};
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        callback.onComplete(rewarded[0]);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                        callback.onComplete(false);
                    }
                });
                // show is called straight from onAdLoaded, so the ad appears as soon as it loads,
                // with no loading dialog.
                ad.show(activity, reward -> rewarded[0] = true);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                Log.d("RewardedAdManager", "ad failed: " + error.getMessage());
                // A failed load is only logged and answered with false, with no retry.
                callback.onComplete(false);
            }
        });
    }
}
