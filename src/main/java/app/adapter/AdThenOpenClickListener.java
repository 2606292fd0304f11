/*
 * Click handler for a template image that closes the adapter's reward dialog and starts a rewarded
 * ad. The DownloadCallback it passes gets the adapter, image view and position captured when this
 * listener was built.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import app.rewards.RewardedAdManager;

public final class AdThenOpenClickListener implements View.OnClickListener {

    public final TemplatesAdapter templatesAdapter;

    public final ImageView ivTemplate;

    public final int position;

    public AdThenOpenClickListener( TemplatesAdapter templatesAdapter2, ImageView imageView, int i ) {
        this.templatesAdapter = templatesAdapter2;
        this.ivTemplate = imageView;
        this.position = i;
    }

    @Override
    public final void onClick( View view ) {
        TemplatesAdapter templatesAdapter2 = this.templatesAdapter;
        ImageView imageView = this.ivTemplate;
        int i = position;
        AppCompatDialog appCompatDialog = templatesAdapter2.rewardDialog;
        // The dialog is dismissed before the ad is requested, so it closes whether or not an ad
        // shows; rewardDialog must be non-null by now.
        appCompatDialog.dismiss();
        // The adapter's activity is cast to AppCompatActivity, so the adapter must hold one or the
        // cast throws.
        RewardedAdManager.getInstance().showAd( (AppCompatActivity) templatesAdapter2.activity, new DownloadCallback( templatesAdapter2, imageView, i ) );
    }
}
