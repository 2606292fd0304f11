/*
 * Handles two button clicks, chosen by mode. Mode 0 resets an EditAbleThumbnailActivity after the
 * user confirms in a dialog, and any other mode finishes a collage in NewCollageActivity. Each
 * path first logs a Firebase Analytics event named after its button. The reset path builds a
 * dialog whose cancel button gets an ActionClickListener9 and whose confirm button gets an
 * EditorToggleClickListener, and both are given the created dialog. The collage path needs at
 * least as many picked images as the selected template has photo slots. It then writes the
 * composed bitmap as a JPEG into the cache directory, named with a counter kept in AppPreference,
 * and opens CollageImageEditActivity.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.NewCollageActivity;

import app.collage.CollageImage;
import app.core3.AppPreference;
import app.model.ElementTemplate;
import app.model.StickerModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is stored as Object and cast on each click, so the mode must match its type: mode 0
 * needs an EditAbleThumbnailActivity and any other mode needs a NewCollageActivity, or the cast
 * throws ClassCastException.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final Object activity;
    public final int mode;
    public ActionClickListener3(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) this.activity;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                Bundle firebaseBundleLastAction = new Bundle();
                firebaseBundleLastAction.putString("btnResetEditableAct", "btnResetEditableAct");
                FirebaseAnalytics.getInstance(editAbleThumbnailActivity).logEvent("btnResetEditableAct", firebaseBundleLastAction);

                // Without any undo or redo history there is nothing to reset
                if (!editAbleThumbnailActivity.isEditing) {
                    // The empty-history check runs only while isEditing is false; when isEditing
                    // is true, the confirmation dialog opens straight away.
                    ArrayList<StickerModel> firstItems = editAbleThumbnailActivity.firstItems;
                    if (firstItems == null) {
                        // throwUninitializedPropertyAccessException always throws, so the throw
                        // null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                        throw null;
                    }
                    if (firstItems.size() <= 0) {
                        ArrayList<StickerModel> redoList = editAbleThumbnailActivity.redoundoArrayList;
                        if (redoList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }
                        // Example: an empty firstItems list with two redo entries skips the toast
                        // and shows the dialog; only two empty lists stop here.
                        if (redoList.size() <= 0) {
                            Toast.makeText(editAbleThumbnailActivity, "Please make some changes first to reset", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The dialog uses the CustomAlertDialog theme and the reset_alert_dialog layout;
                // setCancelable(false) stops a back press or an outside touch from dismissing it.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(editAbleThumbnailActivity, R.style.CustomAlertDialog);
                View inflate = editAbleThumbnailActivity.getLayoutInflater().inflate(R.layout.reset_alert_dialog, null);
                Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater\n         \u2026                        )");
                builder2.setView(inflate);
                builder2.setCancelable(false);
                Button btnCancelDelete = (Button) inflate.findViewById(R.id.btn_cancel_delete);
                Button btnConfirmDelete = (Button) inflate.findViewById(R.id.btn_confirm_delete);

                // The dialog has to be created before the button listeners, because both listeners
                // receive it; show() is called only after both are attached.
                Dialog create = builder2.create();
                Intrinsics.checkNotNullExpressionValue(create, "dialog.create()");
                btnCancelDelete.setOnClickListener(new ActionClickListener9(create, 2));
                btnConfirmDelete.setOnClickListener(new EditorToggleClickListener(editAbleThumbnailActivity, create, 1));
                create.show();
                return;
            }
            default: {
                NewCollageActivity newCollageActivity = (NewCollageActivity) this.activity;
                Intrinsics.checkNotNullParameter(newCollageActivity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnCollageDone", "btnCollageDone");
                FirebaseAnalytics.getInstance(newCollageActivity).logEvent("btnCollageDone", bundle);
                // mSelectedTemplateItem and its elements must be set at this point, because a null size
                // throws NullPointerException when unboxed below.
                ElementTemplate elementTemplate = newCollageActivity.mSelectedTemplateItem;
                ArrayList<CollageImage> array;
                Integer elementSize;
                // Example: a template with 3 photo slots gives elementSize 3, while a null
                // template or a null photoItemList leaves elementSize null.
                if (elementTemplate != null && (array = elementTemplate.photoItemList) != null) {
                    elementSize = array.size();
                } else {
                    elementSize = null;
                }
                Intrinsics.checkNotNull(elementSize);

                // Goes on if the template has any slots or at least one image has been picked;
                // otherwise the Image Missing toast shows and nothing else happens.
                if (elementSize.intValue() > 0 || newCollageActivity.getImageListSize().size() > 0) {
                    int size = newCollageActivity.getImageListSize().size();
                    ElementTemplate elementTemplate2 = newCollageActivity.mSelectedTemplateItem;

                    Integer templateSize = null;
                    if (elementTemplate2 != null) {
                        ArrayList<CollageImage> array2 = elementTemplate2.photoItemList;
                        if (array2 != null) {
                            templateSize = array2.size();
                        }
                    }

                    Intrinsics.checkNotNull(templateSize);
                    // Example: 2 picked images for a 3-slot template gives 2 >= 3, which is false,
                    // so the toast shows; 3 or more images pass.
                    if (size >= templateSize.intValue()) {
                        try {
                            // The stored counter plus one names the cache file: a counter of 4
                            // writes tempBMP5. The new value is saved back only after compress and
                            // close finish without an exception.
                            int i3 = AppPreference.getInt(newCollageActivity, "counter");
                            Bitmap composeBitmap = newCollageActivity.composeBitmap();
                            FileOutputStream fileOutputStream = new FileOutputStream(new File(newCollageActivity.getCacheDir(), "tempBMP" + (i3 + 1)));
                            composeBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                            fileOutputStream.close();
                            AppPreference.saveInt(newCollageActivity, i3 + 1, "counter");
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        // The fromCollage extra is set to true for the opened editor, and finish()
                        // closes this screen once the editor starts.
                        Intent intent = new Intent(newCollageActivity, CollageImageEditActivity.class);
                        intent.putExtra("fromCollage", true);
                        newCollageActivity.startActivity(intent);
                        newCollageActivity.finish();
                    } else {
                        Toast.makeText(newCollageActivity, "Image Missing...!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(newCollageActivity, "Image Missing...!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
