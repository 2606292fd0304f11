// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service: only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
