// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service: only the members the app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** The ad is watched to its end: the reward is granted before the ad closes. */
public class RewardedAd extends FullScreenAdStandIn {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(adUnitId, callback, new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        show(() -> listener.onUserEarnedReward(new RewardItem() { }));
    }
}
