/*
 * One click handler whose behaviour is chosen by the type given at construction. The target is
 * cast to the class that type expects, so a mismatched pair throws ClassCastException on click.
 * Type 0 dismisses a dialog and type 1 switches an image editor from its filter tab to its overlay
 * tab. Type 2 logs an event and passes an ActivityResultHandler to AdManager.showAd, and type 3
 * logs an event and calls onBackPressed. Any other type reloads a fragment's images when it has a
 * non-empty category id.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.TemplatesActivity;

import app.ads.AdManager;
import app.template.ViewAllFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 3 have their own cases and every other value goes to the
     * fragment case.
     */
    public final int type;
    /**
     * Must match type: a Dialog for 0, ImageEditActivity for 1, MainActivity for 2,
     * TemplatesActivity for 3, ViewAllFragment otherwise.
     */
    public final Object target;

    /**
     * Takes the target first and the type second, the reverse of the field order.
     */
    public DialogClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Any checked call here throws if the target is null, because each case checks it
                // with checkNotNullParameter after casting.
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                ImageEditActivity imageEditActivity = (ImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                // The overlay tab is styled as selected (red background, white text) and the filter
                // tab as unselected. Then the overlay seekbar and overlay list are shown and the
                // filter list is hidden.
                imageEditActivity.getTvSelectFilterTab().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.rounded_background_text_option));
                imageEditActivity.getTvSelectFilterTab().setTextColor(imageEditActivity.getResources().getColor(R.color.toolbar_icon_color_grey));
                imageEditActivity.getTvSelectOverlayTab().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.rounded_background_text_option_red));
                imageEditActivity.getTvSelectOverlayTab().setTextColor(imageEditActivity.getResources().getColor(R.color.white));
                imageEditActivity.getSeekbarOverLay().setVisibility(View.VISIBLE);
                // If rvOverLay or rvFilterTab is null, Intrinsics.throwUninitializedPropertyAccessException is called and throw null raises a
                // NullPointerException. By then the option styling and the seekbar change
                // above have already been applied.
                ViewGroup viewGroup = imageEditActivity.rvOverLay;
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                    ViewGroup viewGroup2 = imageEditActivity.rvFilterTab;
                    if (viewGroup2 != null) {
                        viewGroup2.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvFilterTab");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvOverLay");
                    throw null;
                }
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The bundle's single string has the event name as both key and value, as in the
                // type 3 case.
                Bundle bundle = new Bundle();
                bundle.putString("btnMakeThumbnail", "btnMakeThumbnail");
                FirebaseAnalytics.getInstance(mainActivity).logEvent("btnMakeThumbnail", bundle);
                AdManager adManager = AdManager.getInstance();
                // The handler wraps the main activity and is handed to the ad manager; what
                // happens after the ad depends on AdManager and that handler.
                adManager.showAd(mainActivity, new ActivityResultHandler(mainActivity));
                return;
            case 3:
                TemplatesActivity templatesActivity = (TemplatesActivity) this.target;
                Intrinsics.checkNotNullParameter(templatesActivity, "this$0");
                Bundle bundle2 = new Bundle();
                bundle2.putString("btnBackTemplatesAct", "btnBackTemplatesAct");
                FirebaseAnalytics.getInstance(templatesActivity).logEvent("btnBackTemplatesAct", bundle2);
                // The event is logged before going back, so it is recorded even if the activity
                // finishes.
                templatesActivity.onBackPressed();
                return;
            default:
                ViewAllFragment viewAllFragment = (ViewAllFragment) this.target;
                Intrinsics.checkNotNullParameter(viewAllFragment, "this$0");
                String categoryId = viewAllFragment.categoryId;
                // Null or empty categoryId does nothing; only a non-empty id triggers loadImages.
                if (categoryId != null && categoryId.length() != 0) {
                    viewAllFragment.loadImages();
                    return;
                }
                return;
        }
    }
}
