/*
 * An ad callback that opens NewCollageActivity from MainActivity whether or not the ad completed.
 * When done is true, the ads counter in the preference helper is first reset to 0, so only a
 * completed ad restarts the count.
 */
package app.listeners;

import android.content.Intent;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.NewCollageActivity;

import app.ads.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class NewCollageCallback implements AdManager.AdCallback {
    public final MainActivity activity;
    public NewCollageCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdCompleted(boolean done) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        if (done) {
            mainActivity.getPrefHelper().setAdsCounter(0);
        }
        mainActivity.startActivity(new Intent(mainActivity, NewCollageActivity.class));
    }
}
