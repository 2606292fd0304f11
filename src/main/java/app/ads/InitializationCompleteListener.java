/*
 * When initialisation completes, this sets AdManager.adsEnabled, which showAd requires before it
 * shows any interstitial.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Mobile Ads is ready: interstitials may load from now on. */
public class InitializationCompleteListener implements OnInitializationCompleteListener {

    public final AdManager adManager;

    public InitializationCompleteListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus status) {
        adManager.adsEnabled = true;
        // The listener is optional, and when it is set it always gets true, whatever the status
        // holds.
        if (adManager.fetchListener != null) {
            adManager.fetchListener.onFetched(true);
        }
    }
}
