// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service: only the members the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's app-open, interstitial and rewarded ads share: a load that completes on
 * the main looper, and a show that reports the ad shown and, once the main looper turns, closed.
 * An ad shows once.
 */
public abstract class FullScreenAdStandIn {

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback contentCallback;
    private boolean shown;

    protected static <AdT> void deliver(String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            MAIN.post(() -> callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID.")));
        } else {
            MAIN.post(() -> callback.onAdLoaded(ad));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    protected void show(Runnable whileShown) {
        FullScreenContentCallback callback = contentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        MAIN.post(() -> {
            whileShown.run();
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
