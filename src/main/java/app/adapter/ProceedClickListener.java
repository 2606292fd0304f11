/*
 * Proceed button of the view-all reward dialog: it closes the dialog, then asks the rewarded ad
 * manager to show an ad with an ImageDownloadCallback for the captured position.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import app.rewards.RewardedAdManager;

public final class ProceedClickListener implements View.OnClickListener {

    public final ViewAllAdapter viewAllAdapter;

    public final int position;

    public ProceedClickListener( ViewAllAdapter viewAllAdapter2, int i ) {
        this.viewAllAdapter = viewAllAdapter2;
        this.position = i;
    }

    @Override
    public final void onClick( View view ) {
        ViewAllAdapter viewAllAdapter2 = this.viewAllAdapter;
        int i = this.position;
        AppCompatDialog appCompatDialog = viewAllAdapter2.rewardDialog;
        appCompatDialog.dismiss();
        // context must be an AppCompatActivity, or the cast throws.
        RewardedAdManager.getInstance().showAd( (AppCompatActivity) viewAllAdapter2.context, new ImageDownloadCallback( viewAllAdapter2, i ) );
    }
}
