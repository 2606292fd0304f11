/*
 * A process-wide singleton over the private "PrefHelper" preferences file. Each getter reads one
 * key with a fallback, and each setter writes it with apply, which returns before the write
 * reaches disk. The static public prefs lets AdShowRunnable write the counter directly, but only
 * after getInstance has run once.
 */
package app.core3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's purchase, price, ad and Remote Config state, in one SharedPreferences file shared by
 * every screen.
 */
public class PrefHelper {

    /**
     * Null until the first getInstance call assigns it.
     */
    public static SharedPreferences prefs;
    private static PrefHelper instance;

    private PrefHelper(Context context) {
        // The application context keeps the singleton from holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences("PrefHelper", Context.MODE_PRIVATE);
    }

    /**
     * Later calls ignore their context and reuse the first instance.
     */
    public static synchronized PrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefHelper(context);
        }
        return instance;
    }

    /** True while a subscription is active. */
    public boolean isPremium() {
        return prefs.getBoolean("isPremium", false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean("isPremium", premium).apply();
    }

    public String getWeeklyPrice() {
        // Each price falls back to an empty string until its setter stores one.
        return prefs.getString("setWeeklyPrice", "");
    }

    public void setWeeklyPrice(String price) {
        prefs.edit().putString("setWeeklyPrice", price).apply();
    }

    public String getMonthlyPrice() {
        return prefs.getString("setMonthlyPrice", "");
    }

    public void setMonthlyPrice(String price) {
        prefs.edit().putString("setMonthlyPrice", price).apply();
    }

    public String getYearlyPrice() {
        return prefs.getString("setYearlyPrice", "");
    }

    public void setYearlyPrice(String price) {
        prefs.edit().putString("setYearlyPrice", price).apply();
    }

    /** The currency code of the store's prices. */
    public String getCurrency() {
        return prefs.getString("CountryPriceCode", "");
    }

    public void setCountryPriceCode(String code) {
        prefs.edit().putString("CountryPriceCode", code).apply();
    }

    public void setFirstTimeOpenPremium(boolean firstTime) {
        prefs.edit().putBoolean("IsFirstTimeOpenPremium", firstTime).apply();
    }

    /** Actions since the last interstitial ad. */
    public int getAdsCounter() {
        // AdManager.showAd adds one on each action and compares the total with
        // getUserActionFirebaseCounter; AdShowRunnable sets it back to 0.
        return prefs.getInt("adsCounter", 0);
    }

    public void setAdsCounter(int count) {
        prefs.edit().putInt("adsCounter", count).apply();
    }

    public int getLaunchCount() {
        return prefs.getInt("launchCount", 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launchCount", count).apply();
    }

    public void setAdShowing(boolean showing) {
        prefs.edit().putBoolean("isAdShowing", showing).apply();
    }

    public int getFirebaseNumberOfInterstitialAdsCounter() {
        // Falls back to 10 when no value was stored; AdManager stops showing interstitials once
        // its interstitialCounter reaches this.
        return prefs.getInt("numberOfAds", 10);
    }

    public void setFirebaseNumberOfInterstitialAdsCounter(int count) {
        prefs.edit().putInt("numberOfAds", count).apply();
    }

    public boolean isShowAds() {
        // Ads default to on; AdManager, BannerAdLoader and RewardedAdManager all check this.
        return prefs.getBoolean("isShowAds", true);
    }

    public void setShowAds(boolean show) {
        prefs.edit().putBoolean("isShowAds", show).apply();
    }

    public int getUserActionFirebaseCounter() {
        // With the default of 3, AdManager's counts 1 and 2 fail the check and the third action is
        // the first that can show an interstitial.
        return prefs.getInt("firebaseUserActionCounter", 3);
    }

    public void setUserActionFirebaseCounter(int count) {
        prefs.edit().putInt("firebaseUserActionCounter", count).apply();
    }

    public boolean isShowAppOpenAd() {
        return prefs.getBoolean("isOpenAppAdShow", true);
    }

    public void setShowAppOpenAd(boolean show) {
        prefs.edit().putBoolean("isOpenAppAdShow", show).apply();
    }
}
