/*
 * Receives the full-screen events for one app-open ad shown by AppOpenManager and writes straight
 * into the manager's shared fields, so the manager is ready for the next foreground event whether
 * the ad closed normally or could not be shown.
 */
package com.pritanor.maker.cover.art.maker.watermark.ads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenShowCallback extends FullScreenContentCallback {

    public final Activity activity;

    public final AppOpenManager manager;

    public final AppOpenManager.DismissCallback dismissCallback;

    public AppOpenShowCallback(AppOpenManager manager, AppOpenManager.DismissCallback dismissCallback, Activity activity) {
        this.manager = manager;
        this.dismissCallback = dismissCallback;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dropping the used ad makes isAdAvailable false, so the loadAd call at the end really
        // sends a request; clearing isShowingAd lets onActivityStarted track activities again.
        this.manager.appOpenAd = null;
        this.manager.isShowingAd = false;
        try {
            if (this.manager.loadingDialog != null) {
                this.manager.loadingDialog.dismiss();
                this.manager.loadingDialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Log.d("AppOpenAdManager", "ad dismissed.");
        // Unless dismiss above threw, loadingDialog is already null here, so this call has nothing
        // left to close.
        this.dismissCallback.dismissDialog();
        this.manager.loadAd(this.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Same reset as after dismissal, so a failed show still leaves the manager able to load
        // and show again.
        this.manager.appOpenAd = null;
        this.manager.isShowingAd = false;
        try {
            Dialog dialog = this.manager.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
                this.manager.loadingDialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Log.d("AppOpenAdManager", "ad failed to show: " + adError.getMessage());
        this.dismissCallback.dismissDialog();
        this.manager.loadAd(this.activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only logs; closing the dialog is left to the two methods above.
        Log.d("AppOpenAdManager", "ad showed on full screen.");
    }
}
