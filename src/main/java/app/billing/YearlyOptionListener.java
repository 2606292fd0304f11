/*
 * Marks plan 3 as chosen in the owning premium dialog when its option is tapped. It redraws the
 * plan radios and resets the continue button's label. The continue listener then buys the yearly
 * details.
 */
package app.billing;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.maker.cover.art.maker.watermark.R;

public class YearlyOptionListener implements View.OnClickListener {

    public final PremiumDialog owner;
    public final AppCompatActivity activity;
    public final TextView tv_continue;

    public YearlyOptionListener(PremiumDialog activity, AppCompatActivity act, TextView tvContinue) {
        this.owner = activity;
        this.activity = act;
        this.tv_continue = tvContinue;
    }

    @Override
    public void onClick(View view) {
        // Setting 3 here is what sends a later continue tap down the yearly branch.
        owner.selectedPlan = 3;
        PremiumDialog.refreshPlanRadios(owner, 3, activity);
        tv_continue.setText(activity.getResources().getString(R.string.continuee));
    }

}
