/*
 * Sends a click to one of three targets, chosen by an integer mode. The target is held as Object
 * and cast inside each case. The sticker case passes 2 to the StickerView's applyAction when the
 * view exists. The drawer case logs a Firebase event and then opens or closes the start drawer
 * depending on its current state. The default case reloads images for the fragment's current
 * category. The listener keeps no state between clicks beyond its two final fields.
 */
package app.listeners;

import androidx.core.view.GravityCompat;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

import app.template.TemplatesFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Three modes: 0 nudges the current sticker down in EditAbleThumbnailActivity, 1 toggles MainActivity's
 * drawer, and any other value reloads TemplatesFragment's images. The target must match the mode
 * or the cast throws.
 */
public final class HamburgerStickerClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public HamburgerStickerClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) target;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                StickerView stickerView = editAbleThumbnailActivity.stickerView;
                // When stickerView is null, the click does nothing.
                if (stickerView != null) {
                    stickerView.applyAction(2);
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("ivHamBurger", "ivHamBurger");
                FirebaseAnalytics.getInstance(mainActivity).logEvent("ivHamBurger", bundle);

                // 8388611 is Gravity.START
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                // Each read of drawerLayout is checked on its own; a null field throws
                // UninitializedPropertyAccessException before any drawer call is made.
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                // A closed start drawer opens and an open one closes, so two clicks bring the
                // drawer back to where it started.
                if (!drawerLayout.isDrawerOpen(8388611)) {
                    DrawerLayout drawerLayout2 = mainActivity.drawerLayout;
                    if (drawerLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                        throw null;
                    }
                    drawerLayout2.openDrawer(GravityCompat.START);
                } else {
                    DrawerLayout drawerLayout3 = mainActivity.drawerLayout;
                    if (drawerLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                        throw null;
                    }
                    drawerLayout3.closeDrawer(GravityCompat.START);
                }
                return;
            }
            default: {
                TemplatesFragment templatesFragment = (TemplatesFragment) target;
                int i2 = TemplatesFragment.INITIAL_TAB;
                Intrinsics.checkNotNullParameter(templatesFragment, "this$0");
                String str = templatesFragment.categoryId;
                // i3 is 1 when categoryId is null or empty and 0 otherwise. Only 0 leads to
                // loadImages, so with no category the click does nothing.
                int i3 = str == null || str.length() == 0 ? 1 : 0;
                if (i3 == 0) {
                    String str2 = templatesFragment.categoryId;
                    Intrinsics.checkNotNull(str2);
                    templatesFragment.loadImages(str2);
                    return;
                }
                return;
            }
        }
    }
}
