/*
 * Turns the plan picked in the premium dialog into a purchase request when the continue button is
 * tapped. It reads the owner's selected plan and billing manager and starts the store's billing
 * flow with the matching product details. It then logs an analytics event named after the plan. If
 * billing is not ready or the plan's details are missing, the dialog is dismissed and an error
 * toast is shown.
 */
package app.billing;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.utils.ToastHelper;

public class ContinueClickListener implements View.OnClickListener {

    public final PremiumDialog owner;
    public final AppCompatActivity activity;
    public final Dialog dialog;

    /**
     * The first parameter, though named activity, is the PremiumDialog whose plan selection and
     * billing state are read on every click.
     */
    public ContinueClickListener(PremiumDialog activity, AppCompatActivity act, Dialog dialog) {
        owner = activity;
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Only plans 1, 2 and 3 are handled; any other value, including an unset plan, falls
        // through the switch and the tap does nothing.
        switch (owner.selectedPlan) {
            case 1:
                // Both checks are needed: a null manager would throw when launching, and a manager
                // that is not ready cannot start a purchase, so the user gets an error instead.
                if (owner.billingManager != null && owner.billingManager.isReady()) {
                    SkuDetails details = owner.weeklyDetails;
                    if (details != null) {
                        // The billing flow starts before logging, so a failure while logging
                        // cannot stop the purchase from opening.
                        owner.billingManager.launchBillingFlow(details);

                        // Analytics failures are swallowed here so that a logging problem never
                        // reaches the click handler.
                        try {
                            bundle = new Bundle();
                            bundle.putString("purchased", "weekly_continue_click");
                            FirebaseAnalytics.getInstance(activity).logEvent("App_Purchased", bundle);
                        } catch (Exception ignored) {
                        }
                    } else {
                        // The manager is ready but no product details are loaded for this plan, so
                        // no purchase can be offered.
                        Dialog dialog = this.dialog;
                        dialog.dismiss();
                        ToastHelper.showToast(activity, "Something went wrong");
                    }
                } else {
                    Dialog dialog = this.dialog;
                    dialog.dismiss();
                    ToastHelper.showToast(activity, "Something went wrong");
                }
                break;
            // Same steps as plan 1, using the monthly details and event value; here the toast is
            // shown before the dialog is dismissed.
            case 2:
                if (owner.billingManager != null && owner.billingManager.isReady()) {
                    SkuDetails details = owner.monthlyDetails;
                    if (details != null) {
                        owner.billingManager.launchBillingFlow(details);
                        try {
                            bundle = new Bundle();
                            bundle.putString("purchased", "monthly_continue_click");
                            FirebaseAnalytics.getInstance(activity).logEvent("App_Purchased", bundle);
                        } catch (Exception ignored) {
                        }
                    } else {
                        ToastHelper.showToast(activity, "Something went wrong");
                        Dialog dialog = this.dialog;
                        dialog.dismiss();
                    }
                } else {
                    Dialog dialog = this.dialog;
                    dialog.dismiss();
                    ToastHelper.showToast(activity, "Something went wrong");
                }
                break;
            // Same steps as plan 2, using the yearly details and event value.
            case 3:
                if (owner.billingManager != null && owner.billingManager.isReady()) {
                    SkuDetails details = owner.yearlyDetails;
                    if (details != null) {
                        owner.billingManager.launchBillingFlow(details);
                        try {
                            bundle = new Bundle();
                            bundle.putString("purchased", "yearly_continue_click");
                            FirebaseAnalytics.getInstance(activity).logEvent("App_Purchased", bundle);
                        } catch (Exception ignored) {
                        }
                    } else {
                        ToastHelper.showToast(activity, "Something went wrong");
                        Dialog dialog = this.dialog;
                        dialog.dismiss();
                    }
                } else {
                    Dialog dialog = this.dialog;
                    dialog.dismiss();
                    ToastHelper.showToast(activity, "Something went wrong");
                }
                break;
        }
    }

}
