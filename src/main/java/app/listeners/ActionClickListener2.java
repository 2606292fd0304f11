/*
 * Handles one click in one of three screens, picked by the branch value fixed at construction.
 * Branch 0 dismisses the collage editor's dialog, branch 1 leaves layers mode in the image editor,
 * and any other value shares the images selected on the creations screen. The stored activity is
 * cast to the screen that branch expects, so an activity of the wrong type throws
 * ClassCastException on click. Sharing reads the creation screen's selected paths, then clears
 * them and resets the adapter's checked state.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import app.adapter.CreationAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MyCreationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class ActionClickListener2 implements View.OnClickListener {
    // Selects which of the click actions this listener performs.
    public final int branch;
    /**
     * Held as Object and cast in each branch, so it must be the activity type that branch expects.
     */
    public final Object activity;

    public ActionClickListener2(AppCompatActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.branch;
        if (i == 0) {
            CollageImageEditActivity collageActivity = (CollageImageEditActivity) this.activity;
            AppCompatDialog appCompatDialog = collageActivity.dialog;
            // Throws NullPointerException when the collage screen's dialog field is null.
            Objects.requireNonNull(appCompatDialog);
            appCompatDialog.dismiss();
        } else if (i != 1) {
            MyCreationActivity creationActivity = (MyCreationActivity) this.activity;
            Bundle bundle = new Bundle();
            Bundle param = bundle;
            param.putString("btnShareMyCreationAct", "btnShareMyCreationAct");
            // The analytics event is logged before the empty check, so it is recorded even when
            // nothing is selected.
            FirebaseAnalytics.getInstance(creationActivity).logEvent("btnShareMyCreationAct", param);
            if (creationActivity.getFilePaths().size() == 0) {
                Toast.makeText(creationActivity, "Please select images to share..!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each selected path becomes a content Uri from the app's FileProvider, and
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read them.
            Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
            // This list is separate from the selected paths, so clearing those paths after the
            // chooser starts does not empty the Uris already put in the intent.
            ArrayList uris = new ArrayList();
            Iterator<String> filePaths = creationActivity.getFilePaths().iterator();
            while (filePaths.hasNext()) {
                Object separateline = filePaths.next();
                File file = new File((String) separateline);
                uris.add(FileProvider.getUriForFile(creationActivity, "com.pritanor.maker.cover.art.maker.watermark.provider", file));
            }
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra("android.intent.extra.STREAM", uris);
            creationActivity.startActivity(Intent.createChooser(shareIntent, "Share via "));
            // Once the chooser is launched, the selection is emptied and every item unchecked, so
            // the next share starts with nothing selected.
            creationActivity.getFilePaths().clear();
            CreationAdapter filterAdapter = creationActivity.getCreationAdapter();
            filterAdapter.setItemsChecked(false);
            filterAdapter.notifyDataSetChanged();
        } else {
            ImageEditActivity editActivity = (ImageEditActivity) this.activity;
            // The close button's own handler runs first. Then the sub toolbar is set to GONE
            // and the main toolbar to VISIBLE.
            editActivity.getButtonLayers().performClick();
            editActivity.getLyLayersToolbarItems().setVisibility(View.GONE);
            editActivity.getLyToolbarMainItems().setVisibility(View.VISIBLE);
        }
    }
}
