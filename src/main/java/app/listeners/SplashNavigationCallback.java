/*
 * Decides where the splash screen goes once its ad finishes: onboarding when the stored launch
 * flag is unset or cannot be read, and the main screen otherwise. On both paths it resets the ads
 * counter if an ad was shown, clears the ad-showing flag, starts the next screen and finishes the
 * splash, so back does not return to it.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.ads.AdManager;
import app.core.ErrorLogger;
import app.core3.AppPreference;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.OnBoardingActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashNavigationCallback implements AdManager.AdCallback {
    public final SplashActivity activity;

    public SplashNavigationCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAdCompleted(boolean adShown) {
        boolean launchedBefore;
        SplashActivity splashActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        if (adShown) {
            splashActivity.getPrefHelper().setAdsCounter(0);
        }
        boolean adShowing = false;
        try {
            // The shared preferences are opened lazily into the static AppPreference.prefs, so the
            // first caller creates them for all later readers. A failure is logged and leaves
            // prefs null.
            if (AppPreference.prefs == null) {
                try {
                    AppPreference.prefs = splashActivity.getSharedPreferences("Thumbnail Maker", Context.MODE_PRIVATE);
                } catch (Exception e) {
                    Log.e("AppPreference", "initPreference: " + e);
                }
            }
            SharedPreferences sharedPreferences = AppPreference.prefs;
            if (sharedPreferences != null) {
                // The flag defaults to false, so a missing key, a null preferences object or any
                // exception all lead to onboarding.
                launchedBefore = sharedPreferences.getBoolean("is_first_time_app_launched", false);
            } else {
                launchedBefore = false;
            }
        } catch (Exception e2) {
            ErrorLogger.log("getSavedData: ", e2, "AppPreference");
            launchedBefore = false;
        }
        if (!launchedBefore) {
            splashActivity.getPrefHelper().setAdShowing(false);
            Intent intent = new Intent(splashActivity, OnBoardingActivity.class);
            splashActivity.startActivity(intent);
            splashActivity.finish();
            return;
        }
        // adShowing is still false at this point, so both paths leave the flag cleared.
        splashActivity.getPrefHelper().setAdShowing(adShowing);
        Intent intent2 = new Intent(splashActivity, MainActivity.class);
        splashActivity.startActivity(intent2);
        splashActivity.finish();
    }
}
