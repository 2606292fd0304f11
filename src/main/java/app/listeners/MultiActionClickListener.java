/*
 * Dispatches clicks from four screens by action code, casting the stored activity to the screen
 * that code belongs to. Code 0 toggles the current sticker's visibility in the collage editor,
 * code 1 runs the crop screen's back handling, code 2 performs one redo step on the
 * editable-thumbnail screen, and any other code moves the onboarding pager back a page. The redo
 * step takes the newest entry off the redo list, appends it to firstItems and replays it onto the
 * image or the sticker view, depending on the kind of change it records. Each list it touches must
 * already be set, and a null list throws.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.StickerModel;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CropImageActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.OnBoardingActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Held as Object so that one field serves every screen. The cast happens per action, so a
     * mismatched code and activity fails with ClassCastException on click.
     */
    public final Object target;
    public final int action;

    public MultiActionClickListener(AppCompatActivity appCompatActivity, int i) {
        this.action = i;
        this.target = appCompatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CollageImageEditActivity collageImageEditActivity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(collageImageEditActivity, "this$0");
                // Follows the same toggle as the thumbnail screen: flip the hidden flag, show
                // ic_hide for hidden or ic_hide_active for shown, redraw, and refresh the layers
                // list.
                collageImageEditActivity.getSticker().isHidden = !collageImageEditActivity.getSticker().isHidden;
                if (collageImageEditActivity.getSticker().isHidden) {
                    collageImageEditActivity.getIvVisibleLayer().setImageResource(R.drawable.ic_hide);
                } else {
                    collageImageEditActivity.getIvVisibleLayer().setImageResource(R.drawable.ic_hide_active);
                }
                StickerView stickerView = collageImageEditActivity.stickerView;
                if (stickerView != null) {
                    stickerView.invalidate();
                }
                collageImageEditActivity.getLayersAdapter().notifyDataSetChanged();
                return;
            case 1:
                CropImageActivity cropImageActivity = (CropImageActivity) this.target;
                Intrinsics.checkNotNullParameter(cropImageActivity, "this$0");
                // Delegates to the activity's own back handling, so the crop screen reacts as it
                // would to the system back key.
                cropImageActivity.onBackPressed();
                return;
            case 2:
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                // Logs a redo-button event to Firebase Analytics, using the same string as the
                // event name and as the bundle's key and value.
                Bundle bundle = new Bundle();
                bundle.putString("btnRedoEditableActivity", "btnRedoEditableActivity");
                FirebaseAnalytics.getInstance(editAbleThumbnailActivity).logEvent("btnRedoEditableActivity", bundle);
                ArrayList<StickerModel> arrayList = editAbleThumbnailActivity.redoundoArrayList;
                if (arrayList != null) {
                    // With an empty redo list nothing is replayed, but the icons are still
                    // refreshed below.
                    if (arrayList.size() > 0) {
                        ArrayList<StickerModel> arrayList2 = editAbleThumbnailActivity.redoundoArrayList;
                        if (arrayList2 != null) {
                            int size = arrayList2.size();
                            // Writes one debug line per redo entry under the tag undo. Each line
                            // holds the entry's sticker identity hash in hex, its alignment name,
                            // its index, the list size and the entry itself. This loop only logs
                            // and leaves the list unchanged.
                            for (int i = 0; i < size; i++) {
                                ArrayList<StickerModel> arrayList3 = editAbleThumbnailActivity.redoundoArrayList;
                                if (arrayList3 != null) {
                                    String hexString = Integer.toHexString(System.identityHashCode(arrayList3.get(i).sticker));
                                    StringBuilder builder = new StringBuilder().append("onClick: ").append(hexString).append(" / ");
                                    ArrayList<StickerModel> arrayList4 = editAbleThumbnailActivity.redoundoArrayList;
                                    if (arrayList4 != null) {
                                        builder.append(arrayList4.get(i).alignment.name()).append(" / ").append(i).append(" / size ");
                                        ArrayList<StickerModel> arrayList5 = editAbleThumbnailActivity.redoundoArrayList;
                                        if (arrayList5 != null) {
                                            builder.append(arrayList5.size()).append(" // ");
                                            ArrayList<StickerModel> arrayList6 = editAbleThumbnailActivity.redoundoArrayList;
                                            if (arrayList6 != null) {
                                                builder.append(arrayList6.get(i));
                                                Log.d("undo", builder.toString());
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                                    throw null;
                                }
                            }
                            // isUndoing is raised before the replay, and this method never clears
                            // it.
                            editAbleThumbnailActivity.isUndoing = true;
                            ArrayList<StickerModel> arrayList8 = editAbleThumbnailActivity.redoundoArrayList;
                            if (arrayList8 != null) {
                                // Removes the last element, which is the newest entry, and appends
                                // it to firstItems, so each click consumes exactly one entry. For
                                // example, a redo list of three entries is emptied by three
                                // clicks.
                                StickerModel model = (StickerModel) CollectionsKt.removeLast(arrayList8);
                                ArrayList<StickerModel> arrayList9 = editAbleThumbnailActivity.firstItems;
                                if (arrayList9 != null) {
                                    arrayList9.add(model);
                                    // The entry's kind decides the replay, checked in this order:
                                    // background change, added text, deleted text, and otherwise a
                                    // sticker property change. isBackgroundTransaction is a
                                    // Boolean compared with TRUE, so a null value counts as not a
                                    // background change.
                                    if (Intrinsics.areEqual((Object) model.isBackgroundTransaction, (Object) Boolean.TRUE)) {
                                        ((ImageView) editAbleThumbnailActivity.findViewById(R.id.img_main)).setImageDrawable(model.drawable);
                                        ((ImageView) editAbleThumbnailActivity.findViewById(R.id.overlay_light)).setImageDrawable(model.drawableOverLay);
                                        // Together with the two drawables set just above, this
                                        // restores the overlay opacity, treating a null opacity as
                                        // 0 (fully transparent), and then the main image's color
                                        // filter.
                                        ImageView imageView = (ImageView) editAbleThumbnailActivity.findViewById(R.id.overlay_light);
                                        Float opacity = model.overLayOpacity;
                                        imageView.setAlpha(opacity != null ? opacity.floatValue() : 0.0f);
                                        ((ImageView) editAbleThumbnailActivity.findViewById(R.id.img_main)).setColorFilter(model.colorFilter);
                                    } else if (model.newTextAdded) {
                                        StickerView stickerView2 = editAbleThumbnailActivity.stickerView;
                                        if (stickerView2 != null) {
                                            // A re-added text goes straight into the view's
                                            // sticker list rather than through an add method, and
                                            // the view is then redrawn.
                                            stickerView2.stickers.add(model.sticker);
                                        }
                                        StickerView stickerView3 = editAbleThumbnailActivity.stickerView;
                                        if (stickerView3 != null) {
                                            stickerView3.invalidate();
                                        }
                                    } else if (model.textDeleted) {
                                        StickerView stickerView4 = editAbleThumbnailActivity.stickerView;
                                        if (stickerView4 != null) {
                                            // A deleted text is removed again by reference, so the
                                            // entry must hold the same sticker object that is in
                                            // the view.
                                            stickerView4.removeSticker(model.sticker);
                                        }
                                        StickerView stickerView5 = editAbleThumbnailActivity.stickerView;
                                        if (stickerView5 != null) {
                                            stickerView5.invalidate();
                                        }
                                    } else {
                                        Sticker sticker = model.sticker;
                                        float textSize = model.textSize;
                                        // The stored size is applied as a scale with a floor of 1,
                                        // so 0.4 becomes 1.0 while 1.5 stays 1.5. This path
                                        // requires the sticker view, and a null view throws.
                                        if (textSize < 1.0f) {
                                            textSize = 1.0f;
                                        }
                                        StickerView stickerView6 = editAbleThumbnailActivity.stickerView;
                                        Intrinsics.checkNotNull((Object) stickerView6);
                                        stickerView6.setStickerScale(sticker, textSize);
                                        // The rotation is truncated to an int, and any value below
                                        // 180 is raised by 360 before it is shown on the ruler and
                                        // applied. For example, 90 becomes 450, -30 becomes 330,
                                        // and 200 stays 200.
                                        int similar = (int) model.rotateStickerValue;
                                        if (similar < 180) {
                                            similar += 360;
                                        }
                                        editAbleThumbnailActivity.getRulerValuePicker().selectValue(similar);
                                        StickerView stickerView7 = editAbleThumbnailActivity.stickerView;
                                        if (stickerView7 != null) {
                                            stickerView7.setStickerRotation(sticker, similar);
                                        }
                                        // Only text stickers carry the style fields. The model's
                                        // style is applied first, then each field is set
                                        // explicitly, and fitTextToBounds runs last so that sizing
                                        // uses the restored text, spacing and arc values.
                                        if (sticker instanceof TextSticker) {
                                            TextSticker textSticker = (TextSticker) sticker;
                                            textSticker.applyTextStyle(model);
                                            textSticker.text = model.text;
                                            textSticker.textPaint.setColor(model.textColor);
                                            textSticker.setBold(model.isBold);
                                            textSticker.setItalic(model.isItalic);
                                            textSticker.setUnderline(model.isUnderLine);
                                            textSticker.setAllCaps(model.isCapital);
                                            // The shadow offsets and stroke width are truncated to
                                            // int, while the blur and colors are passed as stored.
                                            textSticker.setShadow((int) model.xShadowPosition, (int) model.yShadowPosition, model.shadowBlur, model.shadowColor);
                                            textSticker.setStrokeSize((int) model.strokeWidth);
                                            textSticker.setStrokeColor(model.strokeColor);
                                            textSticker.curved = model.arcText;
                                            textSticker.arcStart = model.startArcAngle;
                                            textSticker.arcSweep = model.setArcSweepAngle;
                                            textSticker.withAlpha(model.textAlpha);
                                            textSticker.withLetterSpacing(model.textHorizontalSpacing);
                                            textSticker.fitTextToBounds();
                                        }
                                        StickerView stickerView8 = editAbleThumbnailActivity.stickerView;
                                        if (stickerView8 != null) {
                                            stickerView8.invalidate();
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }
                    }
                    // Runs whether or not an entry was replayed, so the undo and redo buttons
                    // match the lists after every click.
                    editAbleThumbnailActivity.updateUndoRedoIcons();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                throw null;
            default:
                OnBoardingActivity onBoardingActivity = (OnBoardingActivity) this.target;
                Intrinsics.checkNotNullParameter(onBoardingActivity, "this$0");
                // The pager is asked for the page before currentPage; nothing happens when
                // currentPage is negative.
                int currentPage = onBoardingActivity.currentPage;
                if (currentPage >= 0) {
                    onBoardingActivity.getViewPager().setCurrentItem(currentPage - 1, true);
                    return;
                }
                return;
        }
    }
}
