package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import app.core3.PrefHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pritanor.maker.cover.art.maker.watermark.R;

/**
 * The interstitial ads: one ad is held at a time. An ad is shown after the number of user actions
 * that Remote Config gives, up to its number of ads in a session, never to a premium user or with
 * ads off. The callback always comes back, false when no ad was shown.
 */
public class AdManager {

    public interface AdCallback {
        void onAdCompleted(boolean adShown);
    }

    /** Told whether ads are ready once Mobile Ads has initialised, or false when there are none. */
    public interface FetchListener {
        void onFetched(boolean adsReady);
    }

    /** 1 while an interstitial is on screen, so the app-open ad keeps out of its way; else 0. */
    public static int state = 0;

    public static InterstitialAd lastShownAd;

    private static AdManager instance;

    /** Interstitials shown since the app was launched. */
    public int interstitialCounter = 0;

    public AdCallback callback;

    public ProgressDialog progressDialog;

    public PrefHelper prefHelper;

    public InterstitialAd loadedAd;

    private boolean isLoading = false;

    /** Set once Mobile Ads has initialised. */
    public boolean adsEnabled = false;

    public FetchListener fetchListener;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(Context context) {
        if (isLoading || loadedAd != null) {
            return;
        }
        isLoading = true;
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                isLoading = false;
                loadedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                isLoading = false;
                Log.d("AdManager", "ad failed: " + error.getMessage());
            }
        });
    }

    /**
     * Counts the action. The ad shows behind a short loading dialog when enough actions have
     * passed since the last one, and the callback gets true once it is closed.
     */
    public void showAd(Activity activity, AdCallback callback) {
        this.callback = callback;
        if (prefHelper == null) {
            prefHelper = PrefHelper.getInstance(activity);
        }
        int actions = prefHelper.getAdsCounter() + 1;
        prefHelper.setAdsCounter(actions);
        if (!prefHelper.isShowAds() || prefHelper.isPremium() || !adsEnabled) {
            callback.onAdCompleted(false);
        } else if (loadedAd == null) {
            loadAd(activity);
            callback.onAdCompleted(false);
        } else if (actions < prefHelper.getUserActionFirebaseCounter()
                || interstitialCounter >= prefHelper.getFirebaseNumberOfInterstitialAdsCounter()) {
            callback.onAdCompleted(false);
        } else {
            showLoadingDialog(activity);
            new Handler(Looper.getMainLooper()).postDelayed(new AdShowRunnable(this, "adsCounter", callback, activity), 700L);
        }
    }

    public void showLoadingDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading Ad...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
