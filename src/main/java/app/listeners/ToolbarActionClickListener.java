/*
 * Runs one of four toolbar actions picked by the type code: 0 closes the collage editor's dialog
 * and opens the premium dialog, 1 switches the thumbnail editor from the filter tab to the overlay
 * tab, 2 shows the reward dialog in ImageEditActivity, and any other value toggles select-all in
 * MyCreationActivity. The activity is stored as Object and cast per branch, so the caller must
 * pass the activity that matches the code.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import app.adapter.CreationAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MyCreationActivity;
import kotlin.jvm.internal.Intrinsics;
import app.billing.PremiumDialog;

public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object activity;

    /**
     * Accepts any AppCompatActivity; each branch casts it, so a mismatch with type throws
     * ClassCastException.
     */
    public ToolbarActionClickListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {

            case 0: {
                CollageImageEditActivity activity = (CollageImageEditActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppCompatDialog alertDialog = activity.dialog;
                // Both the open dialog and the premium dialog must be set or checkNotNull throws,
                // and the second check runs only after the first dialog is already dismissed.
                Intrinsics.checkNotNull(alertDialog);
                alertDialog.dismiss();
                PremiumDialog colorAdjuster = activity.premiumDialog;
                Intrinsics.checkNotNull(colorAdjuster);
                colorAdjuster.showPremiumDialog(activity);
                return;
            }
            case 1: {
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The filter tab gets the plain background and grey text, the overlay tab the red
                // background and white text.
                activity.getTvSelectFilterTab().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_text_option));
                activity.getTvSelectFilterTab().setTextColor(activity.getResources().getColor(R.color.toolbar_icon_color_grey));
                activity.getTvSelectOverlayTab().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_text_option_red));
                activity.getTvSelectOverlayTab().setTextColor(activity.getResources().getColor(R.color.white));
                activity.getSeekbarOverLay().setVisibility(View.VISIBLE);
                ViewGroup viewGroup = activity.rvOverLay;
                // A missing rvOverLay throws after the tab styles and seekbar have already
                // changed; a missing rvFilterTab throws after the overlay list is shown.
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvOverLay");
                    throw null;
                }
                viewGroup.setVisibility(View.VISIBLE);
                ViewGroup viewGroup2 = activity.rvFilterTab;
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvFilterTab");
                    throw null;
                }
            }
            case 2: {
                ImageEditActivity activity2 = (ImageEditActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.showRewardDialog(true);
                return;
            }
            default: {
                MyCreationActivity activity3 = (MyCreationActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnSelectAllMyCreationAct", "btnSelectAllMyCreationAct");
                // Logs the event on every click, before the toggle.
                FirebaseAnalytics.getInstance(activity3).logEvent("btnSelectAllMyCreationAct", bundle);
                // selectAllEnabled true means this click selects all; the flag then flips, so
                // clicks alternate between select all and clear all, with the icon matching.
                if (activity3.selectAllEnabled) {
                    CreationAdapter creationAdapter = activity3.getCreationAdapter();
                    creationAdapter.setSelectAll(true);
                    creationAdapter.notifyDataSetChanged();
                    activity3.getIvSelectAll().setImageResource(R.drawable.ic_select_all_selected);
                    activity3.selectAllEnabled = false;
                    return;
                }
                // The adapter is notified after each change so the list redraws with the new
                // selection.
                CreationAdapter creationAdapter2 = activity3.getCreationAdapter();
                creationAdapter2.setSelectAll(false);
                creationAdapter2.notifyDataSetChanged();
                activity3.getIvSelectAll().setImageResource(R.drawable.ic_select_all_unselected);
                activity3.selectAllEnabled = true;
                return;
            }
        }
    }
}
