/*
 * Builds a full-screen subscription dialog with weekly, monthly and yearly plans, and serves as
 * the BillingHelper's listener. Billing callbacks fill weeklyDetails, monthlyDetails and
 * yearlyDetails and set the premium flag in PrefHelper. showPremiumDialog binds the views, shows
 * prices and discounts read from PrefHelper, and wires each plan row to selectedPlan and the
 * radios. The continue button launches billing for the selected plan's SkuDetails, so that plan's
 * callback must arrive first; otherwise the dialog closes with an error toast.
 */
package app.billing;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.RotatedTextView;

import app.core3.PrefHelper;
import app.utils.ToastHelper;

public class PremiumDialog implements BillingHelper.BillingListener {

    /**
     * Plan codes: 1 weekly, 2 monthly, 3 yearly, as the continue button maps them to the three
     * SkuDetails fields. The value is reset to 2 on each show.
     */
    public int selectedPlan = 2;

    /**
     * These view fields stay null until showPremiumDialog binds them, and the radio helpers and
     * plan listeners depend on them.
     */
    public AppCompatImageView closeIcon;
    public RadioButton weeklyRadio;
    public RadioButton monthlyRadio;
    public RadioButton yearlyRadio;
    public ConstraintLayout weeklyLayout;
    public ConstraintLayout monthlyLayout;
    public ConstraintLayout yearlyLayout;
    public RotatedTextView yearlyDiscount;
    public RotatedTextView monthlyDiscount;
    /**
     * Each field stays null until its SKU's callback arrives; a null one makes the continue button
     * fail for that plan.
     */
    public SkuDetails weeklyDetails;
    public SkuDetails monthlyDetails;
    public SkuDetails yearlyDetails;
    /**
     * Created once, with this dialog as its listener, so billing callbacks land in the overriding
     * methods below.
     */
    public final BillingHelper billingManager;
    public PrefHelper subscriptionPrefs;


    public PremiumDialog(AppCompatActivity activity) {
        subscriptionPrefs = PrefHelper.getInstance(activity);
        billingManager = new BillingHelper(activity, this);
    }

    /**
     * Checks exactly one radio for plan 1, 2 or 3 and unchecks the other two; any other value
     * leaves the radios unchanged. The radios must be bound first, or this throws
     * NullPointerException.
     */
    public static void updatePlanRadios(PremiumDialog premiumDialog, int i, AppCompatActivity activity) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    premiumDialog.weeklyRadio.setChecked(false);
                    premiumDialog.monthlyRadio.setChecked(false);
                    premiumDialog.yearlyRadio.setChecked(true);
                }
            } else {
                premiumDialog.weeklyRadio.setChecked(false);
                premiumDialog.monthlyRadio.setChecked(true);
                premiumDialog.yearlyRadio.setChecked(false);
            }
        } else {
            premiumDialog.weeklyRadio.setChecked(true);
            premiumDialog.monthlyRadio.setChecked(false);
            premiumDialog.yearlyRadio.setChecked(false);
        }
    }

    /**
     * Same mapping as updatePlanRadios; WeeklyPlanClickListener calls this one.
     */
    public static void refreshPlanRadios(PremiumDialog premiumDialog, int i, AppCompatActivity activity) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    premiumDialog.weeklyRadio.setChecked(false);
                    premiumDialog.monthlyRadio.setChecked(false);
                    premiumDialog.yearlyRadio.setChecked(true);
                }
            } else {
                premiumDialog.weeklyRadio.setChecked(false);
                premiumDialog.monthlyRadio.setChecked(true);
                premiumDialog.yearlyRadio.setChecked(false);
            }
        } else {
            premiumDialog.weeklyRadio.setChecked(true);
            premiumDialog.monthlyRadio.setChecked(false);
            premiumDialog.yearlyRadio.setChecked(false);
        }
    }

    /**
     * Reached through HideLoadingTask; clears the stored premium flag.
     */
    @Override
    public void onReady() {
        subscriptionPrefs.setPremium(false);
    }

    // Percentage saved by the second price against four times the first one
    public final int monthlyDiscountPercent(String disc800, String disc400) {
        // Each price keeps only the digits before its first dot. For example, "$4.99" and "$14.99"
        // give a = 4 and b = 14, so c = 16 and (16 - 14) * 100 / 16 = 12. A null price, no dot, no
        // digits or a first price of 0 (division by zero) all return 0. A second price above four
        // times the first gives a negative result.
        try {
            String s800 = disc800.substring(0, disc800.indexOf("."));
            String s400 = disc400.substring(0, disc400.indexOf("."));
            String s8 = s800.replaceAll("[^0-9]", "");
            String s4 = s400.replaceAll("[^0-9]", "");
            int a = Integer.parseInt(s8);
            int b = Integer.parseInt(s4);
            int c = a * 4;

            return (c - b) * 100 / c;
        } catch (Exception e) {
            return 0;
        }
    }

    // Percentage saved by the second price against twelve times the first one
    public final int yearlyDiscountPercent(String disc800, String disc400) {
        // Same parsing with a factor of 12. For example, "9.99" and "59.99" give a = 9, b = 59 and
        // c = 108, so 4900 / 108 = 45 after integer division. Failures also return 0.
        try {
            String s800 = disc800.substring(0, disc800.indexOf("."));
            String s400 = disc400.substring(0, disc400.indexOf("."));
            String s8 = s800.replaceAll("[^0-9]", "");
            String s4 = s400.replaceAll("[^0-9]", "");
            int a = Integer.parseInt(s8);
            int b = Integer.parseInt(s4);
            int c = a * 12;

            return (c - b) * 100 / c;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the digits before the first dot as an int, dropping the fraction; for example,
     * "1,299.00" gives 1299. Null, dot-less or digit-less input returns 0.
     */
    public final int parsePrice(String price) {
        try {
            String s = price.substring(0, price.indexOf("."));
            String s1 = s.replaceAll("[^0-9]", "");
            return Integer.parseInt(s1);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Any exception during setup is caught by the outer try and only printed, so the dialog may
     * not appear and later listeners may be left unwired.
     */
    public void showPremiumDialog(final AppCompatActivity activity) {
        subscriptionPrefs = PrefHelper.getInstance(activity);
        try {

            final Dialog dialog = new Dialog(activity);

            try {
                // ColorDrawable(0) makes the window background transparent; a failure here, such
                // as a null window, is swallowed so setup goes on.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            } catch (Exception e) {
            }
            // The no-title request must come before setContentView, which Android otherwise
            // rejects with an exception.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


            dialog.setContentView(R.layout.black_premium_dialog);

            //noinspection ConstantConditions
            try {
                // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
                dialog.getWindow().setLayout(-1, -1);
            } catch (Exception e) {
            }

            closeIcon = dialog.findViewById(R.id.icon_close);
            // Shows the close icon 2000 ms after setup. The field is read when the task runs, so
            // it shows whichever icon was bound last.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            closeIcon.setVisibility(View.VISIBLE);
                        }
                    }, 2000);
            ConstraintLayout weeklyContainer = dialog.findViewById(R.id.weekly_layout_id);
            ConstraintLayout monthlyContainer = dialog.findViewById(R.id.monthly_layout_id);
            ConstraintLayout yearlyContainer = dialog.findViewById(R.id.yearly_layout_id);

            // radio1, radio2 and radio3 stand for plans 1, 2 and 3.
            weeklyRadio = dialog.findViewById(R.id.radio1);
            monthlyRadio = dialog.findViewById(R.id.radio2);
            yearlyRadio = dialog.findViewById(R.id.radio3);

            weeklyLayout = dialog.findViewById(R.id.weekly_layout_id);
            monthlyLayout = dialog.findViewById(R.id.monthly_layout_id);
            yearlyLayout = dialog.findViewById(R.id.yearly_layout_id);
            final TextView continueButton = dialog.findViewById(R.id.contiue_btn_id);
            yearlyDiscount = dialog.findViewById(R.id.yearly_discount_id);
            monthlyDiscount = dialog.findViewById(R.id.monthly_discount_id);
            AppCompatImageView applogo = dialog.findViewById(R.id.img2);
            AppCompatImageView backgroundImage = dialog.findViewById(R.id.img1);

            TextView weeklyPrice = dialog.findViewById(R.id.weekly_price_id);
            TextView monthlyPrice = dialog.findViewById(R.id.monthly_price_id);
            TextView yearlyPrice = dialog.findViewById(R.id.yearly_price_id);
            monthlyDiscount = dialog.findViewById(R.id.monthly_discount_id);
            // Shows the currency, a space, the integer part and a fixed ".00"; for example,
            // currency "USD" and price "4.99" show "USD 4.00". A null or empty stored price leaves
            // the text unchanged.
            if (!TextUtils.isEmpty(subscriptionPrefs.getWeeklyPrice()))
                weeklyPrice.setText(subscriptionPrefs.getCurrency() + " " + parsePrice(subscriptionPrefs.getWeeklyPrice()) + ".00");
            if (!TextUtils.isEmpty(subscriptionPrefs.getMonthlyPrice())) {

                monthlyPrice.setText(subscriptionPrefs.getCurrency() + " " + parsePrice(subscriptionPrefs.getMonthlyPrice()) + ".00");
                Log.d("TAG", "subscriptionDialog: " + monthlyDiscountPercent(subscriptionPrefs.getWeeklyPrice(), subscriptionPrefs.getYearlyPrice()));
                // Compares the monthly price with four weekly prices. Only the monthly price was
                // checked, so a missing weekly price shows "0% Off".
                monthlyDiscount.setText(monthlyDiscountPercent(subscriptionPrefs.getWeeklyPrice(), subscriptionPrefs.getMonthlyPrice()) + "% Off");
            }
            if (!TextUtils.isEmpty(subscriptionPrefs.getYearlyPrice())) {

                yearlyPrice.setText(subscriptionPrefs.getCurrency() + " " + parsePrice(subscriptionPrefs.getYearlyPrice()) + ".00");
                // Compares the yearly price with twelve monthly prices; a missing monthly price
                // likewise shows "0% Off".
                yearlyDiscount.setText(yearlyDiscountPercent(subscriptionPrefs.getMonthlyPrice(), subscriptionPrefs.getYearlyPrice()) + "% Off");
            }

            // Monthly is preselected each time the dialog opens; the radios are not touched here.
            selectedPlan = 2;
            // Because the dialog is not cancelable, the dialog closes through this icon or the
            // continue button's failure paths.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The three row listeners differ only in the plan number they store and check.
            weeklyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPlan = 1;
                    updatePlanRadios(PremiumDialog.this, 1, activity);
                    continueButton.setText(activity.getResources().getString(R.string.continuee));
                }
            });


            monthlyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPlan = 2;
                    updatePlanRadios(PremiumDialog.this, 2, activity);
                    continueButton.setText(activity.getResources().getString(R.string.continuee));
                }
            });


            yearlyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPlan = 3;
                    updatePlanRadios(PremiumDialog.this, 3, activity);
                    continueButton.setText(activity.getResources().getString(R.string.continuee));
                }
            });

            // Reads selectedPlan at click time. For plans 1 to 3 it needs a ready billing helper
            // and that plan's details. It then launches the billing flow, keeps the dialog open
            // and logs an "App_Purchased" event. Otherwise it dismisses the dialog and shows an
            // error toast. Any other value does nothing.
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SkuDetails skuDetails;
                    BillingHelper billingClient;
                    int i = selectedPlan;
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                billingClient = billingManager;
                                BillingHelper billingManager = billingClient;
                                if (billingManager != null && billingManager.isReady()) {
                                    skuDetails = yearlyDetails;
                                    if (yearlyDetails != null) {
                                        billingManager.launchBillingFlow(skuDetails);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("purchased", "yearly_continue_click");
                                        try {
                                            // An analytics failure is swallowed, after the billing
                                            // flow has already been launched.
                                            FirebaseAnalytics.getInstance(activity).logEvent("App_Purchased", bundle);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        ToastHelper.showToast(activity, "Something went wrong");
                                        dialog.dismiss();
                                    }
                                } else {
                                    dialog.dismiss();
                                    ToastHelper.showToast(activity, "Something went wrong");
                                }
                            }
                        } else {
                            billingClient = billingManager;
                            BillingHelper billingManager2 = billingClient;
                            if (billingManager2 != null && billingManager2.isReady()) {
                                skuDetails = monthlyDetails;
                                if (monthlyDetails != null) {
                                    billingManager2.launchBillingFlow(skuDetails);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("purchased", "monthly_continue_click");
                                    try {
                                        FirebaseAnalytics.getInstance(activity).logEvent("App_Purchased", bundle);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    ToastHelper.showToast(activity, "Something went wrong");
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                                ToastHelper.showToast(activity, "Something went wrong");
                            }
                        }
                    } else {
                        billingClient = billingManager;
                        BillingHelper billingManager3 = billingClient;
                        if (billingManager3 == null || !billingManager3.isReady()) {
                            dialog.dismiss();
                            ToastHelper.showToast(activity, "Something went wrong");
                            return;
                        }
                        skuDetails = weeklyDetails;
                        if (weeklyDetails != null) {
                            billingManager3.launchBillingFlow(skuDetails);

                            Bundle bundle = new Bundle();
                            bundle.putString("purchased", "weekly_continue_click");
                            try {
                                FirebaseAnalytics.getInstance(activity).logEvent("App_Purchased", bundle);
                            } catch (Exception e) {
                            }
                            return;
                        }
                        dialog.dismiss();
                        ToastHelper.showToast(activity, "Something went wrong");
                    }
                }
            });
            dialog.show();


            // With both false, back presses and outside touches leave the dialog open.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reached through YearlyDetailsTask with the yearly SKU's details.
     */
    @Override
    public void onPurchaseStarted(SkuDetails skuDetails) {
        this.yearlyDetails = skuDetails;
    }

    /**
     * Stores the details the weekly continue path launches with.
     */
    @Override
    public void onSkuDetails(SkuDetails skuDetails) {
        this.weeklyDetails = skuDetails;
    }

    /**
     * Reached through MonthlyDetailsTask with the monthly SKU's details.
     */
    @Override
    public void onPurchaseSucceeded(SkuDetails skuDetails) {
        monthlyDetails = skuDetails;
    }

    /**
     * Reached through DispatchTask kind 0; sets the stored premium flag.
     */
    @Override
    public void onDisconnected() {
        subscriptionPrefs.setPremium(true);
    }

    @Override
    public void onError(String str) {
    }


}
