/*
 * Runs one of several unrelated click actions, picked by the integer type given at construction,
 * and casts the stored target to the class that action needs. Type 0 opens or closes a
 * drag-to-reorder layer list in the collage editor. Type 1 passes an action code to the thumbnail
 * editor's sticker view. Type 2 dismisses a dialog, and type 3 closes the navigation drawer and
 * opens a text share chooser. Any other type launches an installed package, or shows a toast when
 * that package is missing. Each case casts without checking, so a target that does not match its
 * type throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.adapter.ItemMoveCallback;
import app.adapter.LayerListAdapter;
import kotlin.text.StringsKt;

public final class ActionClickListener9 implements View.OnClickListener {
    /**
     * Picks the switch case in onClick; 0 to 3 have their own cases and every other value,
     * negative ones included, goes to the default case.
     */
    public final int type;
    /**
     * Held for the listener's lifetime and cast to a different class in each case, so the same
     * field can hold an activity or a dialog.
     */
    public final Object target;

    public ActionClickListener9(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Stays null in every case; it is only the fallback list argument when the sticker view is
        // missing at the moment the adapter is built.
        List list = null;
        // Starts true and is cleared only when the package lookup in the default case throws.
        boolean isInstalled = true;
        switch (this.type) {
            case 0:
                CollageImageEditActivity collageActivity = (CollageImageEditActivity) this.target;
                Bundle bundle = new Bundle();
                // The analytics event and its one parameter share the same string, and the event
                // is logged before any check, so it is recorded even when no layer exists.
                bundle.putString("btnLayersCollageAct", "btnLayersCollageAct");
                FirebaseAnalytics.getInstance(collageActivity).logEvent("btnLayersCollageAct", bundle);
                // The activity's layers container is fetched from the layout again on every click,
                // before the code below reads it through getLyLayers.
                View view2 = collageActivity.findViewById(R.id.ly_relative_layers);
                collageActivity.lyLayers = (RelativeLayout) view2;
                StickerView stickerView = collageActivity.stickerView;
                // The panel logic runs only when a sticker view exists and reports a non-null,
                // non-empty sticker collection; every other case falls through to the toast.
                if ((stickerView != null ? stickerView.getAllSticker() : null) != null) {
                    StickerView stickerView2 = collageActivity.stickerView;
                    Collection allSticker;
                    if (stickerView2 != null) {
                        allSticker = stickerView2.getAllSticker();
                    } else {
                        allSticker = null;
                    }
                    Objects.requireNonNull(allSticker);
                    if (!allSticker.isEmpty()) {
                        // A click while the panel is visible closes it: the inflated list is
                        // removed and the container is hidden, and the method returns before
                        // building anything.
                        if (collageActivity.getLyLayers().isShown()) {
                            collageActivity.getLyLayers().removeAllViewsInLayout();
                            collageActivity.getLyLayers().removeAllViews();
                            collageActivity.getLyLayers().setVisibility(View.GONE);
                            return;
                        }
                        // When the panel opens, the layer toolbar row replaces the main toolbar
                        // row and the container is shown.
                        collageActivity.getLyLayersToolbarItems().setVisibility(View.VISIBLE);
                        collageActivity.getLyToolbarMainItems().setVisibility(View.GONE);
                        collageActivity.getLyLayers().setVisibility(View.VISIBLE);
                        // Inflated with no parent, so it joins the view tree only through addView
                        // at the end, after the RecyclerView is wired.
                        View inflate = LayoutInflater.from(collageActivity).inflate(R.layout.layers_demo, null);
                        StickerView currentStickerView;
                        // The adapter is stored on the activity, so the drag callback and the
                        // RecyclerView below read the same instance through getLayersAdapter.
                        collageActivity.layersAdapter = new LayerListAdapter(collageActivity, collageActivity, (currentStickerView = collageActivity.stickerView) != null ? currentStickerView.getAllSticker() : list, collageActivity);
                        View findViewById = inflate.findViewById(R.id.recycler_view_id);
                        RecyclerView recyclerView = (RecyclerView) findViewById;
                        recyclerView.setLayoutManager(new LinearLayoutManager(collageActivity));
                        // ItemMoveCallback wraps the adapter so drag gestures caught by the
                        // ItemTouchHelper reach it; the helper is attached before the adapter is
                        // set.
                        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(collageActivity.getLayersAdapter());
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
                        itemTouchHelper.attachToRecyclerView(recyclerView);
                        recyclerView.setAdapter(collageActivity.getLayersAdapter());
                        collageActivity.getLyLayers().addView(inflate);
                        return;
                    }
                }
                // Reached when the sticker view is missing or holds no stickers; 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(collageActivity, "No Layer Found..!", 0).show();
                return;
            case 1:
                EditAbleThumbnailActivity thumbnailActivity = (EditAbleThumbnailActivity) this.target;
                StickerView stickerView3 = thumbnailActivity.stickerView;
                // Without a sticker view the click does nothing.
                if (stickerView3 != null) {
                    stickerView3.applyAction(3);
                    return;
                }
                return;
            case 2:
                // The target must be an AlertDialog; the wider AppCompatDialog type is used here
                // only to call dismiss.
                AppCompatDialog dialog = (AlertDialog) this.target;
                dialog.dismiss();
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) this.target;
                Bundle bundle2 = new Bundle();
                bundle2.putString("tvNavShareApp", "tvNavShareApp");
                FirebaseAnalytics.getInstance(mainActivity).logEvent("tvNavShareApp", bundle2);
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                // The drawer is closed before the share intent is built, so it ends up shut even
                // if the chooser fails to open.
                drawerLayout.closeDrawer(GravityCompat.START);
                try {
                    // ACTION_SEND with a text/plain type lets any app that accepts shared text
                    // appear in the chooser.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    StringBuilder sb = new StringBuilder();
                    // The subject is the app name from resources with " App" added after it.
                    sb.append(mainActivity.getResources().getString(R.string.app_name));
                    sb.append(" App");
                    intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
                    intent.putExtra("android.intent.extra.TEXT",
                            StringsKt.trimIndent("Let me recommend you this application  https://play.google.com/store/apps/details?id=com.pritanor.maker.cover.art.maker.watermark"));
                    mainActivity.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                    // Any exception while building or starting the chooser is caught and its text
                    // thrown away, so the click then only closes the drawer and logs the event.
                    e.toString();
                }
                return;
            default:
                ShowImageActivity showImageActivity = (ShowImageActivity) this.target;
                try {
                    // Used only as a presence check: the returned info is ignored, and
                    // NameNotFoundException marks the package as absent.
                    showImageActivity.getPackageManager().getPackageInfo("com.google.android.apps.youtube.creator", 128);
                } catch (PackageManager.NameNotFoundException unused) {
                    isInstalled = false;
                }
                if (isInstalled) {
                    Intent launchIntentForPackage = showImageActivity.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.youtube.creator");
                    // An installed package can lack a launch intent; in that case nothing starts
                    // and no toast appears.
                    if (launchIntentForPackage != null) {
                        showImageActivity.startActivity(launchIntentForPackage);
                    }
                } else {
                    Toast.makeText(showImageActivity, "Please Install Youtube Studio First...!!", 0).show();
                }
                return;
        }
    }
}
