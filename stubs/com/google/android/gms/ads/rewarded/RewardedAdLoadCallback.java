// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service: only the members the app calls.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
