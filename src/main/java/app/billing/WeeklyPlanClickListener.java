/*
 * Click handler for the weekly plan row: it records plan 1 on the owning PremiumDialog, checks the
 * weekly radio and resets the continue button text.
 */
package app.billing;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.maker.cover.art.maker.watermark.R;

public class WeeklyPlanClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final PremiumDialog owner;
    public final TextView continueButton;

    public WeeklyPlanClickListener(final PremiumDialog owner, final AppCompatActivity activity, final TextView continueButton) {
        this.owner = owner;
        this.activity = activity;
        this.continueButton = continueButton;
    }

    @Override
    public void onClick(final View view) {
        owner.selectedPlan = 1;
        // The owner's radios must already be bound by showPremiumDialog, or this throws
        // NullPointerException.
        PremiumDialog.refreshPlanRadios(this.owner, 1, this.activity);
        this.continueButton.setText(activity.getResources().getString(R.string.continuee));
    }
}
