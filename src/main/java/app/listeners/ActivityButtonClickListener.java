/*
 * Sends clicks from three screens through one listener. The action code given at construction
 * decides which activity the stored host is cast to and what runs. Action 0 opens the device image
 * picker once media permission is held. Action 1 offers a reset only when there is something to
 * undo or redo, and any other code backs out of the template list. Actions 0 and 1 log a Firebase
 * Analytics event first, and a host that does not match its action throws ClassCastException on
 * the first click.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ViewAllTemplatesActivity;

import kotlin.jvm.internal.Intrinsics;
import app.model.StickerModel;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Arrays;

public final class ActivityButtonClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; 0 and 1 have their own branches and every other value
     * falls to the default.
     */
    public final int action;
    /**
     * Held as Object and cast per action, so one class can serve hosts of different activity
     * types.
     */
    public final Object host;

    public ActivityButtonClickListener(AppCompatActivity appCompatActivity, int i) {
        this.action = i;
        this.host = appCompatActivity;
    }

    @Override
    public final void onClick(View event) {
        switch (this.action) {
            case 0:
                GalleryTemplateActivity galleryActivity = (GalleryTemplateActivity) this.host;
                Intrinsics.checkNotNullParameter(galleryActivity, "this$0");
                Bundle params = new Bundle();
                params.putString("btnOpenGallery-GalleryTemplateAct", "btnOpenGallery-GalleryTemplateAct");
                FirebaseAnalytics.getInstance(galleryActivity).logEvent("btnOpenGallery-GalleryTemplateAct", params);
                // API 33 and later ask for the single READ_MEDIA_IMAGES permission; older releases
                // ask for storage read and write, so the array holds 1 or 2 entries depending on
                // the device.
                if (Build.VERSION.SDK_INT >= 33) {
                    galleryActivity.perms = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                } else {
                    galleryActivity.perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                }
                String[] perms = galleryActivity.perms;
                if (perms == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("perms");
                    throw null;
                } else if (!EasyPermissions.hasPermissions(galleryActivity, (String[]) Arrays.copyOf(perms, perms.length))) {
                    String[] requestedPerms = galleryActivity.perms;
                    if (requestedPerms != null) {
                        EasyPermissions.requestPermissions(galleryActivity, "We need permissions because this feature can't work without permission", 123, (String[]) Arrays.copyOf(requestedPerms, requestedPerms.length));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("perms");
                        throw null;
                    }
                } else {
                    try {
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setType("image/*");
                        galleryActivity.galleryLauncher.launch(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                ImageEditActivity editActivity = (ImageEditActivity) this.host;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnResetImageEditAct", "btnResetImageEditAct");
                FirebaseAnalytics.getInstance(editActivity).logEvent("btnResetImageEditAct", bundle);
                // Reset is offered when either history list has entries; undo is checked first and
                // redo is read only when undo is empty. Example: 0 undo items and 2 redo items
                // still shows the dialog, while 0 and 0 shows the toast.
                ArrayList<StickerModel> undoList = editActivity.undoArrayList;
                if (undoList != null) {
                    boolean hasChanges = undoList.size() > 0;
                    if (!hasChanges) {
                        ArrayList<StickerModel> redoList = editActivity.redoundoArrayList;
                        if (redoList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }
                        hasChanges = redoList.size() > 0;
                    }
                    if (hasChanges) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(editActivity, R.style.CustomAlertDialog);
                        View dialogView = editActivity.getLayoutInflater().inflate(R.layout.reset_alert_dialog, null);
                        Intrinsics.checkNotNullExpressionValue(dialogView, "layoutInflater\n         \u2026ull\n                    )");
                        builder.setView(dialogView);
                        // Back presses and outside taps do not close the dialog, so it ends only
                        // through its buttons. Cancel is wired to CropAndUndoClickListener action
                        // 3 and confirm to ToolbarClickListener3 action 1, and both are given this
                        // dialog instance.
                        builder.setCancelable(false);
                        final Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel_delete);
                        final Button confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm_delete);
                        final AlertDialog dialog = builder.create();
                        Intrinsics.checkNotNullExpressionValue(dialog, "dialog.create()");
                        cancelButton.setOnClickListener(new CropAndUndoClickListener(dialog, 3));
                        confirmButton.setOnClickListener(new ToolbarClickListener3(editActivity, dialog, 1));
                        dialog.show();
                    } else {
                        Toast.makeText(editActivity, "Please make some changes first to reset", 0).show();
                    }
                } else {
                    // A null undoArrayList throws UninitializedPropertyAccessException, so the
                    // activity must set it before this button can be clicked. It must also set
                    // redoundoArrayList whenever the undo list is empty.
                    Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                    throw null;
                }
                return;
            default:
                // Default action: steps back from the template list and then calls finish so the
                // activity ends.
                ViewAllTemplatesActivity templatesActivity = (ViewAllTemplatesActivity) this.host;
                Intrinsics.checkNotNullParameter(templatesActivity, "this$0");
                templatesActivity.onBackPressed();
                templatesActivity.finish();
                return;
        }
    }
}
