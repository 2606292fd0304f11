/*
 * Routes clicks from several screens through one View.OnClickListener; the int action given at
 * construction picks the branch and fixes the type that target is cast to. Action 0 switches a
 * collage editor's tabs to overlay mode, 1 saves the cropped image to the cache and opens the
 * image editor, 2 undoes the newest change in the editable-thumbnail editor, 3 dismisses a dialog,
 * and any other value leaves the new-collage screen. The undo branch pops the last StickerModel
 * from firstItems, moves it to redoundoArrayList, and then restores a background, removes or
 * re-adds a sticker, or resets a sticker's properties. A target whose type does not match its
 * action fails with ClassCastException on click.
 */
package app.listeners;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.core3.AppPreference;
import app.model.StickerModel;
import app.sticker.text.DrawableSticker;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.isseiaoki.simplecropview.CropImageView;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CropImageActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.NewCollageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class CropAndUndoClickListener implements View.OnClickListener {
    /**
     * The object the chosen branch works on: a CollageImageEditActivity for 0, a CropImageActivity
     * for 1, an EditAbleThumbnailActivity for 2, an AlertDialog for 3 and a NewCollageActivity for
     * any other action.
     */
    public final Object target;
    /**
     * Selects the switch branch in onClick and never changes after construction.
     */
    public final int action;

    /**
     * Takes target first and action second; nothing checks that they match, so a wrong pair fails
     * only when the view is clicked.
     */
    public CropAndUndoClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Tab styling: the filter tab gets the neutral background with grey text, and the
                // overlay tab gets the red background with white text, so the overlay tab looks
                // selected.
                CollageImageEditActivity collageActivity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(collageActivity, "this$0");
                collageActivity.getTvSelectFilterTab().setBackground(collageActivity.getResources().getDrawable(R.drawable.rounded_background_text_option));
                collageActivity.getTvSelectFilterTab().setTextColor(collageActivity.getResources().getColor(R.color.toolbar_icon_color_grey));
                collageActivity.getTvSelectOverlayTab().setBackground(collageActivity.getResources().getDrawable(R.drawable.rounded_background_text_option_red));
                collageActivity.getTvSelectOverlayTab().setTextColor(collageActivity.getResources().getColor(R.color.white));
                // Shows the overlay seekbar; the overlay list is shown and the filter list hidden
                // next.
                collageActivity.getSeekbarOverLay().setVisibility(View.VISIBLE);
                ViewGroup viewGroup = collageActivity.blendList;
                // If blendList was never set, this throws UninitializedPropertyAccessException
                // after the tab and seekbar changes above have already been applied.
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvOverLay");
                    throw null;
                }
                viewGroup.setVisibility(View.VISIBLE);
                ViewGroup viewGroup2 = collageActivity.filtersTypeList;
                if (viewGroup2 != null) {
                    // Hiding the filter list leaves only the overlay controls visible.
                    viewGroup2.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvFilterTab");
                    throw null;
                }
            case 1:
                CropImageActivity cropActivity = (CropImageActivity) this.target;
                Intrinsics.checkNotNullParameter(cropActivity, "this$0");
                try {
                    // Any unexpected exception in this try, other than the file errors caught just
                    // below, falls into the outer catch, which crops a second time.
                    Bitmap croppedBitmap = ((CropImageView) cropActivity.findViewById(R.id.cropImageView)).getCroppedBitmap();
                    // A null crop ends the click with nothing written and no navigation.
                    if (croppedBitmap != null) {
                        try {
                            // Each save gets a fresh name: if the stored counter is 4, the file is
                            // tempBMP5 and 5 is stored, so this path never overwrites an earlier
                            // tempBMP file.
                            int i2 = AppPreference.getInt(cropActivity, "counter") + 1;
                            FileOutputStream out = new FileOutputStream(new File(cropActivity.getCacheDir(), "tempBMP" + i2));
                            // The bitmap is written as JPEG at quality 75. The counter is saved
                            // only after the stream opened, so a FileNotFoundException from the
                            // constructor leaves it unchanged.
                            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                            AppPreference.saveInt(cropActivity, i2, "counter");
                            // Write errors are printed and the user stays on the crop screen, so
                            // the editor opens below only after the file was written.
                            out.flush();
                            out.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            return;
                        }

                        // The Intent carries only the fromCrop flag; the file name is not passed
                        // with it.
                        Intent intent = new Intent(cropActivity, ImageEditActivity.class);
                        intent.putExtra("fromCrop", true);
                        cropActivity.startActivity(intent);
                        // Finishing takes the crop screen off the back stack, so Back from the
                        // editor does not return to it.
                        cropActivity.finish();
                    }
                } catch (Exception unused) {
                    // Fallback path: the image is cropped again and written to the fixed name
                    // tempBMP without reading or updating the counter, so every use of this path
                    // replaces the same file.
                    Bitmap croppedBitmap2 = ((CropImageView) cropActivity.findViewById(R.id.cropImageView)).getCroppedBitmap();
                    if (croppedBitmap2 != null) {
                        try {
                            FileOutputStream out2 = new FileOutputStream(new File(cropActivity.getCacheDir(), "tempBMP"));
                            croppedBitmap2.compress(Bitmap.CompressFormat.JPEG, 75, out2);
                            out2.flush();
                            out2.close();
                        } catch (FileNotFoundException e3) {
                            e3.printStackTrace();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }

                        // Unlike the main path, a write error here is only printed and the editor
                        // still opens.
                        Intent intent2 = new Intent(cropActivity, ImageEditActivity.class);
                        intent2.putExtra("fromCrop", true);
                        // The crop screen is not finished on this path, so it stays under the
                        // editor.
                        cropActivity.startActivity(intent2);
                    }
                }
                return;
            case 2:
                EditAbleThumbnailActivity editableActivity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(editableActivity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnUndoEditableAct", "btnUndoEditableAct");
                // The analytics event is logged before any check, so it is sent even when there is
                // nothing to undo.
                FirebaseAnalytics.getInstance(editableActivity).logEvent("btnUndoEditableAct", bundle);
                ArrayList<StickerModel> arrayList = editableActivity.firstItems;
                // An unset firstItems throws UninitializedPropertyAccessException; an empty list
                // skips straight to updateUndoRedoIcons.
                if (arrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                    throw null;
                } else if (arrayList.size() > 0) {
                    // Cleared here and set to true only in the newTextAdded branch, so after the
                    // click it shows whether this undo removed an added sticker.
                    editableActivity.isUndoing = false;
                    ArrayList<StickerModel> arrayList2 = editableActivity.firstItems;
                    if (arrayList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                        throw null;
                    }
                    int size = arrayList2.size();
                    // Debug loop: for each entry it logs, under the tag undo, the sticker's
                    // identity hash, the alignment name, the index and the list size; it changes
                    // no state.
                    for (int i3 = 0; i3 < size; i3++) {
                        ArrayList<StickerModel> arrayList3 = editableActivity.firstItems;
                        if (arrayList3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                            throw null;
                        }
                        String hexString = Integer.toHexString(System.identityHashCode(arrayList3.get(i3).sticker));
                        StringBuilder sb = new StringBuilder();
                        sb.append("onClick: ");
                        sb.append(hexString);
                        sb.append(" / ");
                        ArrayList<StickerModel> arrayList4 = editableActivity.firstItems;
                        if (arrayList4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                            throw null;
                        }
                        sb.append(arrayList4.get(i3).alignment.name());

                        sb.append(" / ");
                        sb.append(i3);
                        sb.append(" / size ");
                        ArrayList<StickerModel> arrayList5 = editableActivity.firstItems;
                        if (arrayList5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                            throw null;
                        }
                        sb.append(arrayList5.size());
                        Log.d("undo", sb.toString());
                        Log.d("undo", "onClick: ========>>>>>>>>");
                        Log.d("undo", "onClick: ");
                    }
                    ArrayList<StickerModel> arrayList6 = editableActivity.firstItems;
                    if (arrayList6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                        throw null;
                    }
                    // The newest entry is popped and appended to redoundoArrayList, so each undo
                    // moves exactly one entry between the lists.
                    StickerModel stickerModel = (StickerModel) CollectionsKt.removeLast(arrayList6);
                    ArrayList<StickerModel> arrayList7 = editableActivity.redoundoArrayList;
                    if (arrayList7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                        throw null;
                    }
                    arrayList7.add(stickerModel);
                    // Exactly one branch runs, tried in this order: background change, added
                    // sticker, deleted sticker, otherwise a property change on an existing
                    // sticker. areEqual treats a null isBackgroundTransaction as false.
                    if (Intrinsics.areEqual(stickerModel.isBackgroundTransaction, Boolean.TRUE)) {
                        ((ImageView) editableActivity.findViewById(R.id.img_main)).setImageDrawable(stickerModel.drawable);
                        ((ImageView) editableActivity.findViewById(R.id.overlay_light)).setImageDrawable(stickerModel.drawableOverLay);
                        ImageView imageView = (ImageView) editableActivity.findViewById(R.id.overlay_light);
                        Float f3 = stickerModel.overLayOpacity;
                        // A null saved opacity sets the overlay alpha to 0, fully transparent.
                        imageView.setAlpha(f3 != null ? f3.floatValue() : 0.0f);
                        ((ImageView) editableActivity.findViewById(R.id.img_main)).setColorFilter(stickerModel.colorFilter);
                    } else if (stickerModel.newTextAdded) {
                        // Undoing an addition removes that sticker from the view and marks the
                        // editor with isUndoing.
                        editableActivity.isUndoing = true;
                        StickerView stickerView = editableActivity.stickerView;
                        if (stickerView != null) {
                            stickerView.removeSticker(stickerModel.sticker);
                        }
                        FrameLayout frameLayout = editableActivity.stickerView;
                        if (frameLayout != null) {
                            frameLayout.invalidate();
                        }
                    } else if (stickerModel.textDeleted) {
                        StickerView stickerView2 = editableActivity.stickerView;
                        if (stickerView2 != null) {
                            // Undoing a deletion appends the saved sticker directly to the view's
                            // stickers list rather than going through removeSticker's counterpart.
                            stickerView2.stickers.add(stickerModel.sticker);
                        }
                        FrameLayout frameLayout2 = editableActivity.stickerView;
                        if (frameLayout2 != null) {
                            frameLayout2.invalidate();
                        }
                    } else {
                        Sticker sticker = stickerModel.sticker;
                        float f4 = stickerModel.textSize;
                        // Scale is kept at 1 or above, so a saved 0.5 is restored as 1.
                        if (f4 < 1.0f) {
                            f4 = 1.0f;
                        }

                        StickerView stickerView3 = editableActivity.stickerView;
                        Intrinsics.checkNotNull(stickerView3);
                        stickerView3.setStickerScale(sticker, f4);
                        // The rotation is truncated to int and raised by 360 when below 180: 90
                        // becomes 450, -30 becomes 330, and 200 stays 200. The same value goes to
                        // the ruler picker and to the sticker.
                        int i4 = (int) stickerModel.rotateStickerValue;
                        if (i4 < 180) {
                            i4 += 360;
                        }

                        Log.d("updateSticker: ", "/" + i4);
                        editableActivity.getNeonRulerValuePicker().selectValue(i4);
                        StickerView stickerView4 = editableActivity.stickerView;
                        if (stickerView4 != null) {
                            stickerView4.setStickerRotation(sticker, i4);
                        }
                        // A text sticker gets every saved text property back. applyTextStyle runs
                        // first; then text, color, weight, underline on both the fill and stroke
                        // paints, caps, shadow, stroke, arc, alpha and spacing; and
                        // fitTextToBounds runs last so it measures the restored values.
                        if (sticker instanceof TextSticker) {
                            TextSticker textSticker = (TextSticker) sticker;
                            textSticker.applyTextStyle(stickerModel);
                            textSticker.text = stickerModel.text;
                            int i5 = stickerModel.textColor;
                            textSticker.textPaint.setColor(i5);
                            textSticker.setBold(stickerModel.isBold);
                            textSticker.setItalic(stickerModel.isItalic);
                            boolean z = stickerModel.isUnderLine;
                            textSticker.textPaint.setUnderlineText(z);
                            textSticker.strokePaint.setUnderlineText(z);
                            textSticker.setAllCaps(stickerModel.isCapital);
                            textSticker.setShadow((int) stickerModel.xShadowPosition, (int) stickerModel.yShadowPosition, stickerModel.shadowBlur, stickerModel.shadowColor);
                            textSticker.setStrokeSize((int) stickerModel.strokeWidth);
                            textSticker.setStrokeColor(stickerModel.strokeColor);
                            textSticker.arcStart = stickerModel.startArcAngle;
                            textSticker.arcSweep = stickerModel.setArcSweepAngle;
                            textSticker.curved = stickerModel.arcText;
                            textSticker.withAlpha(stickerModel.textAlpha);
                            textSticker.withLetterSpacing(stickerModel.textHorizontalSpacing);
                            textSticker.fitTextToBounds();
                        } else if (sticker instanceof DrawableSticker) {
                            DrawableSticker drawableSticker = (DrawableSticker) sticker;
                            int i6 = stickerModel.stickerOpacity;
                            drawableSticker.drawable.setAlpha(i6);
                        }

                        // A flip applies only when its saved flag is set, passing 1 for horizontal
                        // and 2 for vertical; both may run for one entry.
                        if (stickerModel.flipHorizontally) {
                            StickerView stickerView5 = editableActivity.stickerView;
                            if (stickerView5 != null) {
                                stickerView5.flipSticker(sticker, 1);
                            }
                        }
                        if (stickerModel.flipVertically) {
                            StickerView stickerView6 = editableActivity.stickerView;
                            if (stickerView6 != null) {
                                stickerView6.flipSticker(sticker, 2);
                            }
                        }
                        // One redraw covers all the property changes above.
                        FrameLayout frameLayout3 = editableActivity.stickerView;
                        if (frameLayout3 != null) {
                            frameLayout3.invalidate();
                        }
                    }
                }
                // Runs whether or not anything was undone, so the icons always reflect the current
                // list sizes.
                editableActivity.updateUndoRedoIcons();
                return;
            case 3:
                // Only closes the dialog.
                AlertDialog alertDialog = (AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(alertDialog, "$builder");
                alertDialog.dismiss();
                return;
            default:
                // Any action other than 0 to 3 lands here: onBackPressed runs first, then finish
                // is called.
                NewCollageActivity newCollageActivity = (NewCollageActivity) this.target;
                Intrinsics.checkNotNullParameter(newCollageActivity, "this$0");
                newCollageActivity.onBackPressed();
                newCollageActivity.finish();
                return;
        }
    }
}
