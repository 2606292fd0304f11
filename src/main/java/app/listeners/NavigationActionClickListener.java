/*
 * Runs one of five separate click actions picked by the type code: 0 dismisses a dialog, 1 applies
 * sticker action 3 in CollageImageEditActivity, 2 toggles visibility of the current layer in
 * ImageEditActivity, 3 logs an analytics event and shows an ad from MainActivity, and any other
 * value hides the title in TemplatesActivity. The single target is cast to the type each branch
 * needs, so it must match the code.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.TemplatesActivity;
import h1.MyThumbnailCallback;
import app.ads.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NavigationActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Throws ClassCastException if target is not a Dialog.
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 1:
                CollageImageEditActivity activity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                StickerView stickerView2 = activity.stickerView;
                if (stickerView2 != null) {
                    // Runs only when the sticker view exists; otherwise the click does nothing.
                    stickerView2.applyAction(3);
                }
                return;
            case 2:
                ImageEditActivity activity2 = (ImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // Flips isHidden on the current sticker. The icon is ic_hide when isHidden is true
                // and ic_hide_active when it is false.
                activity2.getCurrentSticker().isHidden = !activity2.getCurrentSticker().isHidden;
                if (activity2.getCurrentSticker().isHidden) {
                    activity2.getIvVisibleLayer().setImageResource(R.drawable.ic_hide);
                } else {
                    activity2.getIvVisibleLayer().setImageResource(R.drawable.ic_hide_active);
                }
                // Redraws the sticker container and refreshes the layers list so both reflect the
                // new hidden state.
                FrameLayout stickerView = activity2.stickerView;
                if (stickerView != null) {
                    stickerView.invalidate();
                }
                activity2.getLayersAdapter().notifyDataSetChanged();
                return;
            case 3:
                MainActivity activity3 = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Bundle bundle = new Bundle();
                // The event name and its single parameter key and value are all the same string.
                bundle.putString("MYThumbnail", "MYThumbnail");
                FirebaseAnalytics.getInstance(activity3).logEvent("MYThumbnail", bundle);
                // The ad is shown through the AdManager instance, with a MyThumbnailCallback built
                // around the activity as its listener.
                AdManager companion = AdManager.getInstance();
                MyThumbnailCallback addsListener = new MyThumbnailCallback(activity3);
                companion.showAd(activity3, addsListener);
                return;
            default: {
                TemplatesActivity activity4 = (TemplatesActivity) this.target;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                ((TextView) activity4.findViewById(R.id.titles)).setVisibility(View.GONE);
                return;
            }
        }
    }
}
