/*
 * Click handler for two screens chosen by type. Type 0 makes the thumbnail editor's StickerView
 * apply action 4 when that view exists. Any other type logs a "btnCustomThumbnail" analytics event
 * for the main activity and passes a MainActivityCallback built on it to AdManager.showAd.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

import app.ads.AdManager;
import callbacks.MainActivityCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Cast to EditAbleThumbnailActivity for type 0 and MainActivity otherwise; a mismatch throws
     * ClassCastException on click.
     */
    public final Object activity;

    public ThumbnailClickListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) activity;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                StickerView stickerView = editAbleThumbnailActivity.stickerView;
                // A null stickerView is skipped without error.
                if (stickerView != null) {
                    stickerView.applyAction(4);
                    return;
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Bundle bundle = new Bundle();
                // The bundle carries one string whose key and value equal the event name, matching
                // the other listeners' logging.
                bundle.putString("btnCustomThumbnail", "btnCustomThumbnail");
                FirebaseAnalytics.getInstance(mainActivity).logEvent("btnCustomThumbnail", bundle);
                AdManager adManager = AdManager.getInstance();
                // The event is logged before the ad request, so it is recorded whatever the ad
                // manager does.
                adManager.showAd(mainActivity, new MainActivityCallback(mainActivity));
                return;
        }
    }
}
