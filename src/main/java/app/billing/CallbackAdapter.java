/*
 * Carries three unrelated callbacks, each working on the object passed in. The Play Core update
 * check may start an in-app update from MainActivity. The ad completion may reset the ad counter
 * and then opens the gallery template screen. The current-subscriptions query continues
 * BillingHelper's startup check.
 */
package app.billing;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SelectCoverSizeActivity;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AdManager;
import app.core3.PrefHelper;

import java.util.List;
import java.util.Objects;

/**
 * One adapter serves three callbacks, and target must match the method called. onSuccess needs a
 * MainActivity, onAdCompleted a SelectCoverSizeActivity, and onQueryPurchasesResponse a
 * PurchaseHistoryListener. Any other target throws ClassCastException.
 */
public final class CallbackAdapter implements PurchasesResponseListener, OnSuccessListener<AppUpdateInfo>, AdManager.AdCallback {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }


    @Override
    public void onSuccess(AppUpdateInfo result) {
        MainActivity mainActivity = (MainActivity) target;
        AppUpdateInfo appUpdateInfo = result;


        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNull(appUpdateInfo);

        // 3 is UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS and type 1 is
        // AppUpdateType.IMMEDIATE, so an immediate update that is already under way is resumed; a
        // failure to start it is only printed.
        if (appUpdateInfo.updateAvailability() == 3) {
            try {
                AppUpdateManager appUpdateManager = mainActivity.appUpdateManager;

                Intrinsics.checkNotNull(appUpdateManager);
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, mainActivity, mainActivity.requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAdCompleted(boolean aBoolean) {
        SelectCoverSizeActivity selectCoverSizeActivity = (SelectCoverSizeActivity) target;
        Intrinsics.checkNotNullParameter(selectCoverSizeActivity, "this$0");
        // The counter resets only on true, but the gallery opens whether or not the ad completed.
        if (aBoolean) {
            PrefHelper prefHelper = selectCoverSizeActivity.prefManager;
            if (prefHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefHelper");
                throw null;
            }
            prefHelper.setAdsCounter(0);
        }

        Intent galleryIntent = new Intent(selectCoverSizeActivity, GalleryTemplateActivity.class);
        selectCoverSizeActivity.startActivity(galleryIntent);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        PurchaseHistoryListener purchaseHistoryListener = (PurchaseHistoryListener) target;
        // A null target passes the cast but fails here with a NullPointerException.
        Objects.requireNonNull(purchaseHistoryListener);

        int responseCode = billingResult.getResponseCode();
        boolean isOK = responseCode == 0;

        // handlePurchases runs only on OK. Example: an OK result with an empty list makes it
        // return false, so HideLoadingTask goes to the UI thread and the three products are
        // queried; a recognised purchase skips both.
        if (!isOK || !purchaseHistoryListener.helper.handlePurchases(list)) {

            BillingHelper helper = purchaseHistoryListener.helper;

            helper.activity.runOnUiThread(new HideLoadingTask(helper));

            purchaseHistoryListener.helper.querySubscriptionDetails();
        }

    }
}
