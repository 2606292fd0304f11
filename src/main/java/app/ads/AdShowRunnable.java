/*
 * Runs when AdManager.showAd posts it, 700 ms after the loading dialog opens. It takes AdManager's
 * held ad, sets the static state flag, and answers the caller's AdCallback from the full-screen
 * callbacks.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.core3.PrefHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Closes the loading dialog and shows the loaded interstitial. The action counter under prefKey
 * starts again from 0, and the next ad is loaded once this one is closed or fails.
 */
public class AdShowRunnable implements Runnable {

    public final AdManager adManager;
    public final String prefKey;
    public final AdManager.AdCallback callback;
    public final Activity activity;

    public AdShowRunnable(AdManager adManager, String prefKey, AdManager.AdCallback callback, Activity activity) {
        this.adManager = adManager;
        this.prefKey = prefKey;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The isShowing check keeps dismiss from being called on a dialog that is no longer on
        // screen.
        if (adManager.progressDialog != null && adManager.progressDialog.isShowing()) {
            adManager.progressDialog.dismiss();
        }
        // The ad is read when the runnable runs, not when it was posted. If none is held, the
        // caller still gets false.
        InterstitialAd ad = adManager.loadedAd;
        if (ad == null) {
            callback.onAdCompleted(false);
            return;
        }
        // The callback is set before show, so both a dismissal and a failure to show reset state
        // to 0 and start loading the next ad.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdManager.state = 0;
                callback.onAdCompleted(true);
                adManager.loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                AdManager.state = 0;
                callback.onAdCompleted(false);
                adManager.loadAd(activity);
            }
        });
        // loadAd returns early while an ad is held, so clearing loadedAd here lets the callbacks
        // fetch a replacement.
        adManager.loadedAd = null;
        AdManager.lastShownAd = ad;
        adManager.interstitialCounter++;
        // AdManager passes "adsCounter", the key getAdsCounter reads, so the action count
        // restarts. The static prefs is already set because showAd called PrefHelper.getInstance.
        PrefHelper.prefs.edit().putInt(prefKey, 0).apply();
        AdManager.state = 1;
        ad.show(activity);
    }
}
