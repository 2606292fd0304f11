package app.billing;

import android.content.Intent;

import appupdate.AppUpdateInfo;
import appupdate.AppUpdateManager;

import billingclient.BillingResult;
import billingclient.PurchasesResponseListener;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SelectCoverSizeActivity;

import dialogs.ChoiceDialog;

import kotlinsupport.Intrinsics;

import app.core3.PrefHelper;

import tasks.ResultCallback;

import java.util.List;
import java.util.Objects;

/**
 * One adapter serves three callbacks, and target must match the method called. onCompleted needs a
 * MainActivity, onChanged a SelectCoverSizeActivity, and onPurchasesResponse a
 * PurchaseHistoryListener. Any other target throws ClassCastException.
 */
public final class CallbackAdapter implements PurchasesResponseListener, ResultCallback, ChoiceDialog.BoolCallback {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }


    @Override
    public void onCompleted(Object result) {
        MainActivity mainActivity = (MainActivity) target;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;


        int noAction = MainActivity.NO_ACTION;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNull(appUpdateInfo);

        // Only availability 3 starts the update flow. Exceptions from it are printed and
        // swallowed.
        if (appUpdateInfo.updateAvailability == 3) {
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
    public void onChanged(boolean aBoolean) {
        SelectCoverSizeActivity selectCoverSizeActivity = (SelectCoverSizeActivity) target;
        int defaultPosition = SelectCoverSizeActivity.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(selectCoverSizeActivity, "this$0");
        // true resets the default position to 0 first; the gallery opens either way. A null
        // prefHelper throws UninitializedPropertyAccessException.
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
    public void onPurchasesResponse(BillingResult billingResult, List list) {
        PurchaseHistoryListener purchaseHistoryListener = (PurchaseHistoryListener) target;
        Objects.requireNonNull(purchaseHistoryListener);

        int responseCode = billingResult.responseCode;
        boolean isOK = responseCode == 0;

        // When the query fails or no subscription purchase was handled, hide loading and fetch
        // subscription details.
        if (!isOK || !purchaseHistoryListener.helper.handlePurchases(list)) {

            BillingHelper helper = purchaseHistoryListener.helper;

            helper.activity.runOnUiThread(new HideLoadingTask(helper));

            purchaseHistoryListener.helper.querySubscriptionDetails();
        }

    }
}
