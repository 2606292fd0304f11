/*
 * Five click handlers share this one class, chosen by kind. Kind 0 selects circle blur in
 * CollageImageEditActivity. Kind 1 opens the remove-watermark dialog in EditAbleThumbnailActivity.
 * Kind 2 closes MainActivity's drawer, logs the tap and opens the privacy policy page. Kind 3 asks
 * ShowImageActivity for delete confirmation, and any other kind replaces a ViewAllAdapter's reward
 * dialog with the premium dialog. Each case casts owner to its own type, so pairing a kind with
 * the wrong owner throws ClassCastException when the button is clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import app.adapter.ViewAllAdapter;
import app.billing.PremiumDialog;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener2 implements View.OnClickListener {

    public final Object owner;
    // selects which of the merged handlers runs
    public final int kind;

    public NavigationClickListener2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                CollageImageEditActivity collageActivity = (CollageImageEditActivity) this.owner;
                Intrinsics.checkNotNullParameter(collageActivity, "this$0");
                // Only the circle button gets the active background and icon; square and rectangle
                // are reset to inactive so that an earlier selection does not stay highlighted.
                collageActivity.getBlurSquare().setBackground(collageActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                collageActivity.getBlurSquare().setImageResource(R.drawable.ic_square_inactive);
                collageActivity.getBlurCircle().setBackground(collageActivity.getResources().getDrawable(R.drawable.ic_bg_active));
                collageActivity.getBlurCircle().setImageResource(R.drawable.ic_circle_active);
                collageActivity.getBlurRectangle().setBackground(collageActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                collageActivity.getBlurRectangle().setImageResource(R.drawable.ic_rectangle_inactive);

                ShapeLayout shapeLayout = collageActivity.shapeLayout;
                Intrinsics.checkNotNull(shapeLayout);
                // The shape is set by the string "circle"; checkNotNull throws if shapeLayout has
                // not been assigned yet.
                shapeLayout.setTypeOfShape("circle");
                // findViewById is looked up on every click; the result must be a SeekBar with this
                // id in the current layout.
                SeekBar seekbar_blur_area = (SeekBar) collageActivity.findViewById(R.id.seekbar_blur_area);
                Intrinsics.checkNotNull(seekbar_blur_area);
                // The blur area slider is reset to circleBlurArea. The cached view must exist, or
                // checkNotNull throws.
                seekbar_blur_area.setProgress(collageActivity.circleBlurArea);
                return;
            case 1:
                EditAbleThumbnailActivity thumbnailActivity = (EditAbleThumbnailActivity) this.owner;
                Intrinsics.checkNotNullParameter(thumbnailActivity, "this$0");
                // The value true is passed through unchanged; its meaning is defined by
                // showRemoveWatermarkDialog.
                thumbnailActivity.showRemoveWatermarkDialog(true);
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A drawerLayout that is not yet initialised throws here, before anything is
                // logged or opened.
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                drawerLayout.closeDrawer(GravityCompat.START);

                Bundle params = new Bundle();
                params.putString("tvNavPrivacyPolicy", "tvNavPrivacyPolicy");
                FirebaseAnalytics.getInstance(mainActivity).logEvent("tvNavPrivacyPolicy", params);

                Uri uri = Uri.parse("https://app-policies.example/privacy_policy.html");
                // ACTION_VIEW with the policy URI lets the system choose the app that displays the
                // page.
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                mainActivity.startActivity(intent);
                return;
            case 3:
                ShowImageActivity showImageActivity = (ShowImageActivity) this.owner;
                Intrinsics.checkNotNullParameter(showImageActivity, "this$0");
                // This is the same non-cancelable delete layout that MyCreationActivity uses, but
                // it is shown every time, with no check on a selection.
                AlertDialog.Builder builder = new AlertDialog.Builder(showImageActivity, R.style.CustomAlertDialog);
                View layout = showImageActivity.getLayoutInflater().inflate(R.layout.delete_alert_dialog, null);
                Intrinsics.checkNotNullExpressionValue(layout, "layoutInflater\n         …   null\n                )");
                builder.setView(layout);
                builder.setCancelable(false);
                Button btn_cancel_delete = layout.findViewById(R.id.btn_cancel_delete);
                Button btn_confirm_delete = layout.findViewById(R.id.btn_confirm_delete);

                Dialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "dialog.create()");

                // MenuClickListener kind 2 takes the dialog as owner and only dismisses it, while
                // ActionClickListener5 kind 2 receives both the activity and the dialog for the
                // confirm action.
                btn_cancel_delete.setOnClickListener((View.OnClickListener) new MenuClickListener(dialog, 2));
                btn_confirm_delete.setOnClickListener((View.OnClickListener) new ActionClickListener5(showImageActivity, dialog, 2));
                dialog.show();
                return;
            default:
                ViewAllAdapter adapter = (ViewAllAdapter) this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                AppCompatDialog appCompatDialog = adapter.rewardDialog;
                // rewardDialog and rewardAdHelper must both be set before this click or
                // checkNotNull throws; context is cast to AppCompatActivity for the premium
                // dialog.
                Intrinsics.checkNotNull(appCompatDialog);
                appCompatDialog.dismiss();
                PremiumDialog premiumDialog = adapter.rewardAdHelper;
                Intrinsics.checkNotNull(premiumDialog);
                premiumDialog.showPremiumDialog((AppCompatActivity) adapter.context);
                return;
        }
    }
}
