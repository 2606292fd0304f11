/*
 * Handles back and close clicks for four screens selected by action code. Code 0 logs a
 * collage-back analytics event and then leaves the collage screen, 1 returns the collage image
 * editor from its layers toolbar to the main toolbar, and 2 dismisses the thumbnail editor's alert
 * dialog. Any other value logs a close-app event, closes the main screen's navigation drawer and
 * shows its exit dialog.
 */
package app.listeners;

import androidx.core.view.GravityCompat;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackNavClickListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    public final Object target;

    public BackNavClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CollageActivity collageActivity = (CollageActivity) this.target;
                Intrinsics.checkNotNullParameter(collageActivity, "this$0");
                // The event name is also used as the bundle key and value, so the logged event
                // carries its own name as its single parameter.
                Bundle bundle = new Bundle();
                bundle.putString("btnCollageBack", "btnCollageBack");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(collageActivity);
                firebaseAnalytics.logEvent("btnCollageBack", bundle);
                // The back press is delivered first and finish is then called explicitly, so the
                // screen is finished regardless of what the back handling does.
                collageActivity.onBackPressed();
                collageActivity.finish();
                return;
            }
            case 1: {
                CollageImageEditActivity editActivity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                // Clicking the layers button programmatically runs its handler first; the two
                // visibility lines after it decide the final toolbar state.
                editActivity.getLyButtonLayers().performClick();
                editActivity.getLyLayersToolbarItems().setVisibility(View.GONE);
                editActivity.getLyToolbarMainItems().setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppCompatDialog appCompatDialog = activity.alertDialog;
                // A null dialog throws here instead of being ignored.
                Intrinsics.checkNotNull(appCompatDialog);
                appCompatDialog.dismiss();
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Bundle bundle2 = new Bundle();
                bundle2.putString("tvNavCloseApp", "tvNavCloseApp");
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(mainActivity);
                firebaseAnalytics2.logEvent("tvNavCloseApp", bundle2);
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                // The drawer must be set. When it is, the drawer closes from the start edge and
                // the exit dialog is shown if one exists; when it is not, the
                // uninitialized-property exception is thrown below.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    Dialog dialog = mainActivity.exitDialog;
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                throw null;
            }
        }
    }
}
