/*
 * Marks plan 2 as chosen in the owning premium dialog when its option is tapped. It redraws the
 * plan radios and resets the continue button's label. The continue listener later reads this
 * selection to choose which product details to buy.
 */
package app.billing;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.maker.cover.art.maker.watermark.R;

public class MonthlyOptionListener implements View.OnClickListener {

    public final PremiumDialog owner;
    public final AppCompatActivity activity;
    public final TextView tv_continue;

    public MonthlyOptionListener(PremiumDialog activity, AppCompatActivity act, TextView tvContinue) {
        owner = activity;
        this.activity = act;
        tv_continue = tvContinue;
    }

    @Override
    public void onClick(View view) {
        // The plan is stored before the radios are refreshed, so the dialog already holds the new
        // choice while its UI is redrawn.
        owner.selectedPlan = 2;
        PremiumDialog.refreshPlanRadios(owner, 2, activity);
        tv_continue.setText(activity.getResources().getString(R.string.continuee));
    }

}
