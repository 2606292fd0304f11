/*
 * Shows a cached full-screen app-open ad each time the app as a whole returns to the foreground,
 * and keeps one ad loaded in advance. The constructor registers for per-activity callbacks, used
 * only to remember the latest started activity, and for process lifecycle events. On the process
 * ON_START event, onMoveToForeground may put up a loading dialog, then after one second calls
 * showAdIfAvailable. That call either shows the ad through an AppOpenShowCallback or closes the
 * dialog and starts loadAd. appOpenAd, isShowingAd and loadingDialog are shared with
 * AppOpenShowCallback, which clears them and requests the next ad once the ad closes or fails to
 * show.
 */
package com.pritanor.maker.cover.art.maker.watermark.ads;

import android.graphics.Color;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SplashActivity;

import app.core3.PrefHelper;

import java.util.Collections;
import java.util.Date;

import app.ads.AdManager;


public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Wall-clock milliseconds at which appOpenAd arrived, compared against the current time by
     * isAdAvailable.
     */
    public long loadTime = 0;

    public MyApplication application;

    /**
     * Latest started activity, frozen while an ad is showing; null until the first activity
     * starts.
     */
    public Activity currentActivity;

    public AppOpenAd appOpenAd = null;

    /**
     * True from sending a request until either load callback runs, so repeated loadAd calls in
     * between send nothing.
     */
    public boolean isLoadingAd = false;

    /**
     * Set just before show and cleared by AppOpenShowCallback; it blocks a second show and stops
     * currentActivity from changing.
     */
    public boolean isShowingAd = false;

    /**
     * Counts requests actually sent by loadAd.
     */
    public int loadRequestCount = 0;

    public PrefHelper prefHelper;

    /**
     * Non-null only while the loading dialog is up; each dismissal path in this class and in
     * AppOpenShowCallback sets it back to null, which lets onMoveToForeground create a new one
     * next time.
     */
    public Dialog loadingDialog;

    /**
     * Gives AppOpenShowCallback a way to close the loading dialog owned by this manager.
     */
    public interface DismissCallback {
        void dismissDialog();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * Registers itself with the application for activity callbacks and with the process lifecycle
     * for foreground events, so it starts receiving both right after construction.
     */
    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.prefHelper = PrefHelper.getInstance(myApplication);
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // A loaded ad is only used within four hours of loading.
    public final boolean isAdAvailable() {
        return this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000;
    }

    public void loadAd(Context context) {
        // Sends nothing while a request is pending, while an ad younger than four hours is held,
        // or when the ads preference is off.
        if (!this.isLoadingAd && !isAdAvailable() && this.prefHelper.isShowAds()) {
            Log.d("AppOpenAdManager", "new Req. gone.");
            this.isLoadingAd = true;
            this.loadRequestCount++;
            // Every request sent from here carries this test device configuration.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
            AdRequest request = new AdRequest.Builder().build();
            String string = context.getResources().getString(R.string.app_open_ad_id);
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Clearing the flag on failure lets the next loadAd call try again.
                    AppOpenManager.this.isLoadingAd = false;
                    Log.d("AppOpenAdManager", "ad failed: " + loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    AppOpenManager manager = AppOpenManager.this;
                    manager.appOpenAd = ad;
                    manager.isLoadingAd = false;
                    // Stamps the time that isAdAvailable measures the ad's age from.
                    manager.loadTime = new Date().getTime();
                    Log.d("AppOpenAdManager", "ad loaded.");
                }
            };
            AppOpenAd.load(context, string, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    public final void showAdIfAvailable(@NonNull Activity activity) {
        // Does nothing for premium users, when AdManager.state is not 0, on SplashActivity, or
        // with ads turned off.
        if (!this.prefHelper.isPremium() && AdManager.state == 0 && !(activity instanceof SplashActivity) && this.prefHelper.isShowAds()) {
            // Closes and forgets the loading dialog, printing and swallowing any exception thrown
            // by dismiss.
            DismissCallback dismissCallback = new DismissCallback() {
                @Override
                public void dismissDialog() {
                    try {
                        if (AppOpenManager.this.loadingDialog != null) {
                            AppOpenManager.this.loadingDialog.dismiss();
                            AppOpenManager.this.loadingDialog = null;
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            };
            if (this.isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
            } else if (!this.prefHelper.isPremium() && AdManager.state != 1) {
                // With no usable ad the dialog is closed so it does not cover the screen, and a
                // load is started so a later foreground event can show an ad.
                if (!isAdAvailable()) {
                    Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                    dismissCallback.dismissDialog();
                    loadAd(activity);
                    return;
                }
                Log.d("AppOpenAdManager", "Will show ad.");
                // The callback is attached before show so dismissal and failure events reach
                // AppOpenShowCallback.
                this.appOpenAd.setFullScreenContentCallback(new AppOpenShowCallback(this, dismissCallback, activity));
                // Setting the flag before show keeps onActivityStarted from recording activities
                // that start while the ad is up.
                this.isShowingAd = true;
                this.appOpenAd.show(activity);
            }
        }
    }

    /**
     * Builds a full-screen black dialog with a zooming image that the back button and outside
     * touches cannot cancel; it stays up until one of the dismiss paths closes it.
     */
    public final void showLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // The field is assigned before setup, so it already refers to this dialog if a later step
        // throws.
        this.loadingDialog = dialog;
        try {
            // getWindow may return null, hence the try.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        } catch (Exception ignored) {
        }
        this.loadingDialog.requestWindowFeature(1);
        this.loadingDialog.setContentView(R.layout.app_open_ad);
        try {
            this.loadingDialog.getWindow().setLayout(-1, -1);
        } catch (Exception ignored) {
        }
        ((ImageView) this.loadingDialog.findViewById(R.id.ic_)).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (!this.prefHelper.isPremium() && AdManager.state == 0 && !(this.currentActivity instanceof SplashActivity) && this.prefHelper.isShowAds()) {
            try {
                // The dialog appears only when an ad is already cached and no dialog is up, so a
                // missing ad never flashes it.
                if (isAdAvailable() && this.loadingDialog == null) {
                    showLoadingDialog(this.currentActivity);
                }
                // The one-second delay keeps the dialog on screen before the ad shows; the ads
                // counter is reset only if showAdIfAvailable returns without throwing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppOpenManager manager = AppOpenManager.this;
                            manager.showAdIfAvailable(manager.currentActivity);
                            AppOpenManager.this.prefHelper.setAdsCounter(0);
                        } catch (Exception ignored) {
                            // If showing throws, the dialog is closed and showing is tried once
                            // more, this time without the delay.
                            try {
                                if (AppOpenManager.this.loadingDialog != null) {
                                    AppOpenManager.this.loadingDialog.dismiss();
                                    AppOpenManager.this.loadingDialog = null;
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            AppOpenManager manager2 = AppOpenManager.this;
                            manager2.showAdIfAvailable(manager2.currentActivity);
                        }
                    }
                }, 1000);
            } catch (Exception ignored) {
                // A failure while showing the dialog or posting the delayed task falls back to
                // closing any dialog and trying to show immediately.
                try {
                    if (this.loadingDialog != null) {
                        this.loadingDialog.dismiss();
                        this.loadingDialog = null;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                showAdIfAvailable(this.currentActivity);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While an ad is on screen, started activities are ignored, so currentActivity keeps
        // pointing at the app's own activity.
        if (!this.isShowingAd) {
            this.currentActivity = activity;
        }
    }
}
