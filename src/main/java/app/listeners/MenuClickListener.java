/*
 * Three click handlers share this one class, chosen by kind. Kind 0 closes the layers toolbar of a
 * CollageImageEditActivity. Kind 1 logs an event, closes MainActivity's drawer and opens the store
 * listing for the account_name publisher. Any other kind dismisses an AlertDialog passed as owner.
 * The owner's runtime type must match the kind, or the cast throws.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {

    public final Object owner;
    // selects which of the merged handlers runs
    public final int kind;

    public MenuClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                CollageImageEditActivity activity = (CollageImageEditActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The layers button is clicked first, as in the image editor, so its handler runs
                // before the toolbar groups are swapped.
                activity.getLyButtonLayers().performClick();
                activity.getLyLayersToolbarItems().setVisibility(View.GONE);
                activity.getLyToolbarMainItems().setVisibility(View.VISIBLE);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");

                Bundle params = new Bundle();
                params.putString("tvNavMoreApps", "tvNavMoreApps");
                FirebaseAnalytics.getInstance(mainActivity).logEvent("tvNavMoreApps", params);

                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                // drawerLayout is a late-initialised property; reading it before it is set throws
                // UninitializedPropertyAccessException instead of a NullPointerException.
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                // Logging and closing the drawer both happen before any intent starts, so they
                // take place whichever branch follows.
                drawerLayout.closeDrawer(GravityCompat.START);
                try {
                    // The market: scheme is tried first so an installed store app handles the
                    // publisher search; if no activity resolves it, ActivityNotFoundException
                    // moves control to the web fallback.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + mainActivity.getResources().getString(R.string.account_name)));

                    mainActivity.startActivity(intent);

                    return;
                } catch (ActivityNotFoundException e) {
                    // The fallback opens the same publisher over https; this second start sits
                    // outside the try, so a failure here propagates.
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + mainActivity.getResources().getString(R.string.account_name)));

                    mainActivity.startActivity(intent2);

                    return;
                }
            default:
                // Here owner is the dialog itself, as NavigationClickListener2 kind 3 passes it
                // for the cancel button, so a click only closes it.
                AppCompatDialog appCompatDialog = (AlertDialog) this.owner;
                Intrinsics.checkNotNullParameter(appCompatDialog, "$builder");
                appCompatDialog.dismiss();
                return;
        }
    }
}
