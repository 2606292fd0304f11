/*
 * Handles three click actions picked by the type code: 0 dismisses a dialog, 1 logs an analytics
 * event and shows an ad from MainActivity with a NewCollageCallback as listener, and any other
 * value logs an event and reloads the templates in TemplatesActivity. The target is cast per
 * branch, so it must match the code.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.TemplatesActivity;
import app.ads.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ScreenActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnMakeThumbnail", "btnMakeThumbnail");
                // Logged before the ad is requested, so the event is recorded whatever the ad then
                // does.
                FirebaseAnalytics.getInstance(activity).logEvent("btnMakeThumbnail", bundle);
                AdManager companion = AdManager.getInstance();
                companion.showAd(activity, new NewCollageCallback(activity));
                return;
            }

            default: {
                TemplatesActivity activity = (TemplatesActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnRefreshTemplatesAct", "btnRefreshTemplatesAct");
                // The event is logged before loadTemplates runs, with the same string as name, key
                // and value.
                FirebaseAnalytics.getInstance(activity).logEvent("btnRefreshTemplatesAct", bundle);
                activity.loadTemplates();
                return;
            }
        }

    }
}
