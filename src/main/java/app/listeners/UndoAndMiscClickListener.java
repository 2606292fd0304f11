/*
 * Routes clicks from several screens through one View.OnClickListener; the int action given at
 * construction picks the branch and the type that target is cast to. Action 0 undoes the newest
 * change in the collage editor, 1 dismisses a dialog, 2 selects the square blur shape in the
 * editable-thumbnail editor, and any other value logs an analytics event and leaves the privacy
 * policy screen. The undo branch pops the last StickerModel from undoArrayList and moves it to
 * redoList. Depending on the entry's flags, it then restores the background, removes or re-adds a
 * sticker, or resets a sticker's properties.
 */
package app.listeners;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import app.model.StickerModel;
import app.sticker.text.DrawableSticker;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.PrivacyPolicyActivity;

import java.util.ArrayList;

public final class UndoAndMiscClickListener implements View.OnClickListener {
    /**
     * This is cast in onClick to a CollageImageEditActivity for 0, an AlertDialog for 1, an
     * EditAbleThumbnailActivity for 2 and a PrivacyPolicyActivity for any other action. A mismatch
     * throws ClassCastException on click.
     */
    public final Object target;
    public final int action;

    /**
     * Takes target and then action; nothing checks that they match.
     */
    public UndoAndMiscClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CollageImageEditActivity activity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnUndoCollageAct", "btnUndoCollageAct");
                // The analytics event is logged on every press, even when there is nothing to
                // undo.
                FirebaseAnalytics.getInstance(activity).logEvent("btnUndoCollageAct", bundle);
                ArrayList<StickerModel> arrayList = activity.undoArrayList;
                // An unset list throws UninitializedPropertyAccessException; an empty one goes
                // straight to updateUndoRedoIcons.
                if (arrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                    throw null;
                } else if (arrayList.size() > 0) {
                    // Cleared here and set again only when the undone entry had added a sticker.
                    activity.isEdited = false;

                    ArrayList<StickerModel> arrayList2 = activity.undoArrayList;
                    if (arrayList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                        throw null;
                    }
                    int size = arrayList2.size();
                    // Computes the identity hash of each sticker; the result is not used.
                    for (int i = 0; i < size; i++) {
                        ArrayList<StickerModel> arrayList3 = activity.undoArrayList;
                        if (arrayList3 != null) {
                            Integer.toHexString(System.identityHashCode(arrayList3.get(i).sticker));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                            throw null;
                        }
                    }
                    ArrayList<StickerModel> arrayList4 = activity.undoArrayList;
                    if (arrayList4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                        throw null;
                    }
                    // Pops the newest entry and appends it to redoList, so one press moves exactly
                    // one entry.
                    StickerModel stickerModel = (StickerModel) CollectionsKt.removeLast(arrayList4);
                    ArrayList<StickerModel> arrayList5 = activity.redoList;
                    if (arrayList5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                        throw null;
                    }
                    arrayList5.add(stickerModel);
                    // The branches are tried in order: background change, then an added sticker,
                    // then a deleted one, then a property change. A null isBackgroundTransaction
                    // counts as false.
                    if (Intrinsics.areEqual(stickerModel.isBackgroundTransaction, Boolean.TRUE)) {
                        ((ImageView) activity.findViewById(R.id.img_main)).setImageDrawable(stickerModel.drawable);
                        ((ImageView) activity.findViewById(R.id.overlay_light)).setImageDrawable(stickerModel.drawableOverLay);
                        ImageView imageView = (ImageView) activity.findViewById(R.id.overlay_light);
                        Float f2 = stickerModel.overLayOpacity;
                        // A null saved overlay opacity becomes 0, which hides the overlay.
                        imageView.setAlpha(f2 != null ? f2.floatValue() : 0.0f);
                        ((ImageView) activity.findViewById(R.id.img_main)).setColorFilter(stickerModel.colorFilter);
                    } else if (stickerModel.newTextAdded) {
                        activity.isEdited = true;
                        StickerView stickerView = activity.stickerView;
                        if (stickerView != null) {
                            // An added sticker is undone by removing it from the view.
                            stickerView.removeSticker(stickerModel.sticker);
                        }
                        FrameLayout frameLayout = activity.stickerView;
                        if (frameLayout != null) {
                            frameLayout.invalidate();
                        }
                    } else if (stickerModel.textDeleted) {
                        StickerView stickerView2 = activity.stickerView;
                        if (stickerView2 != null) {
                            // A deleted sticker comes back by being appended directly to the
                            // view's stickers list.
                            stickerView2.stickers.add(stickerModel.sticker);
                        }
                        FrameLayout frameLayout2 = activity.stickerView;
                        if (frameLayout2 != null) {
                            frameLayout2.invalidate();
                        }
                    } else {
                        Sticker sticker = stickerModel.sticker;
                        float f3 = stickerModel.textSize;
                        // A scale below 1 is raised to 1, so a saved 0.2 is restored as 1.
                        if (f3 < 1.0f) {
                            f3 = 1.0f;
                        }

                        StickerView stickerView3 = activity.stickerView;
                        Intrinsics.checkNotNull(stickerView3);
                        stickerView3.setStickerScale(sticker, f3);
                        int i2 = (int) stickerModel.rotateStickerValue;
                        // A truncated rotation under 180 gains 360: 45 gives 405, 179 gives 539,
                        // and 180 stays 180. The ruler and the sticker both receive this value.
                        if (i2 < 180) {
                            i2 += 360;
                        }

                        Log.d("updateSticker: ", "/" + i2);
                        activity.getNeonRulerValuePicker().selectValue(i2);
                        StickerView stickerView4 = activity.stickerView;
                        if (stickerView4 != null) {
                            stickerView4.setStickerRotation(sticker, i2);
                        }
                        // For text, the style is applied first and fitTextToBounds last. In
                        // between, the text, color, weight, underline on both paints, caps,
                        // shadow, stroke, arc, alpha and spacing are restored.
                        if (sticker instanceof TextSticker) {
                            TextSticker textSticker = (TextSticker) sticker;
                            textSticker.applyTextStyle(stickerModel);
                            textSticker.text = stickerModel.text;
                            int i3 = stickerModel.textColor;
                            textSticker.textPaint.setColor(i3);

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
                            // For a drawable sticker, only the opacity is restored.
                            DrawableSticker drawableSticker = (DrawableSticker) sticker;
                            int i4 = stickerModel.stickerOpacity;
                            drawableSticker.drawable.setAlpha(i4);
                        }

                        // Flip calls happen only for flags that are set, with 1 for horizontal and
                        // 2 for vertical.
                        if (stickerModel.flipHorizontally) {
                            StickerView stickerView5 = activity.stickerView;
                            if (stickerView5 != null) {
                                stickerView5.flipSticker(sticker, 1);
                            }
                        }
                        if (stickerModel.flipVertically) {
                            StickerView stickerView6 = activity.stickerView;
                            if (stickerView6 != null) {
                                stickerView6.flipSticker(sticker, 2);
                            }
                        }
                        FrameLayout frameLayout3 = activity.stickerView;
                        if (frameLayout3 != null) {
                            frameLayout3.invalidate();
                        }
                    }
                }
                // Runs on every press, including when the list was empty.
                activity.updateUndoRedoIcons();
                return;
            case 1:
                AlertDialog alertDialog = (AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(alertDialog, "$builder");
                // Closes the dialog and changes nothing else.
                alertDialog.dismiss();
                return;
            case 2:
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                // The square gets the active background and icon, and the circle and rectangle get
                // inactive ones, so only one shape looks selected.
                editAbleThumbnailActivity.getBlurSquare().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.ic_bg_active));
                editAbleThumbnailActivity.getBlurSquare().setImageResource(R.drawable.ic_square_active);
                editAbleThumbnailActivity.getBlurCircle().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                editAbleThumbnailActivity.getBlurCircle().setImageResource(R.drawable.ic_circle_inactive);
                editAbleThumbnailActivity.getBlurRectangle().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                editAbleThumbnailActivity.getBlurRectangle().setImageResource(R.drawable.ic_rectangle_inactive);
                ShapeLayout shapeLayout = editAbleThumbnailActivity.shapeLayout;
                Intrinsics.checkNotNull(shapeLayout);
                // checkNotNull throws if the shape layout or the seekbar is missing; otherwise
                // both are switched to the square shape.
                shapeLayout.setTypeOfShape("square");
                SeekBar seekBar = (SeekBar) editAbleThumbnailActivity.findViewById(R.id.seekbar_blur_area);
                Intrinsics.checkNotNull(seekBar);
                // The seekbar shows the squareBlurArea value that the activity keeps for this
                // shape.
                seekBar.setProgress(editAbleThumbnailActivity.squareBlurArea);
                return;
            default:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) this.target;
                Intrinsics.checkNotNullParameter(privacyPolicyActivity, "this$0");
                Bundle bundle2 = new Bundle();
                bundle2.putString("btnBackPrivacyPolicyAct", "btnBackPrivacyPolicyAct");
                // Logs the back event; then onBackPressed and finish both run.
                FirebaseAnalytics.getInstance(privacyPolicyActivity).logEvent("btnBackPrivacyPolicyAct", bundle2);
                privacyPolicyActivity.onBackPressed();
                privacyPolicyActivity.finish();
                return;
        }
    }
}
