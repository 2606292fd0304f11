/*
 * Each call builds a new standard-size AdView from banner_ad_id and replaces whatever the
 * container held.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.core3.PrefHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pritanor.maker.cover.art.maker.watermark.R;

/** Puts a banner into a screen's container, or hides the container for a premium user or with ads off. */
public class BannerAdLoader {

    public final Activity activity;

    public BannerAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(LinearLayout container) {
        PrefHelper prefHelper = PrefHelper.getInstance(activity);
        // This method never sets the container visible again, so a container hidden here stays
        // GONE.
        if (prefHelper.isPremium() || !prefHelper.isShowAds()) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_id));
        // Clearing the container first keeps repeated calls from stacking banners.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
