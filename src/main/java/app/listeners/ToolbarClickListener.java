/*
 * Handles toolbar clicks for three activities, with the branch picked by the caller index given at
 * construction. Caller 0 performs a redo in a CollageImageEditActivity. It logs an analytics
 * event, writes every pending redoList entry to the debug log, moves the newest entry onto
 * undoArrayList unchanged and replays it on the background images or the sticker view. Caller 1
 * switches an EditAbleThumbnailActivity's blur shape to a circle, updating the three shape buttons
 * and the blur area seek bar. Any other caller logs an analytics event and sends a back press to a
 * SelectCoverSizeActivity.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.model.StickerModel;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SelectCoverSizeActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Toolbar click listener shared by several activities; the caller index picks the action.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Selects the action to run.
     */
    public final int caller;
    /**
     * The parent activity.
     */
    public final Object activity;

    /**
     * Instantiates a new toolbar click listener.
     */
    public ToolbarClickListener(AppCompatActivity activity, int type) {
        // Caller 0 expects a CollageImageEditActivity, 1 an EditAbleThumbnailActivity, and any
        // other value a SelectCoverSizeActivity; a mismatched pair throws ClassCastException on
        // the first click.
        this.caller = type;
        this.activity = activity;
    }

    /**
     * The fields are copied into typed locals on each click; no state is kept between clicks.
     */
    @Override
    public final void onClick(View view) {
        switch (caller) {
            case 0: {
                //In case of Collage Image Edit Activity
                CollageImageEditActivity activity = (CollageImageEditActivity) this.activity;
                // Throws if the listener was built with a null activity, before any analytics or
                // view work.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnRedoCollageAct", "btnRedoCollageAct");
                // The event is logged before the redo list is checked, so it fires even when there
                // is nothing to redo.
                FirebaseAnalytics.getInstance(activity).logEvent("btnRedoCollageAct", bundle);

                ArrayList<StickerModel> redoItems = activity.redoList;
                // A null redoList throws UninitializedPropertyAccessException carrying the name
                // "redoundoArrayList". Each later read in this branch repeats the check with that
                // same name.
                if (redoItems == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                    throw null;
                }

                // An empty list skips straight to the icon refresh, which also keeps removeLast
                // below from throwing NoSuchElementException.
                if (redoItems.size() > 0) {
                    int i = 0;
                    ArrayList<StickerModel> sizeItems = activity.redoList;
                    if (sizeItems == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                        throw null;
                    }

                    // The size is read once; the loop only reads entries and never changes the
                    // list, so the bound stays valid.
                    int size = sizeItems.size();
                    while (i < size) {
                        ArrayList<StickerModel> hashItems = activity.redoList;
                        if (hashItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }
                        // Each log line reads "onClick: <identity hash of the entry's sticker> /
                        // <alignment name> / <index> / size <count> // <entry>". An entry with a
                        // null alignment throws NullPointerException here, before anything is
                        // popped.
                        String hash = Integer.toHexString(System.identityHashCode(hashItems.get(i).sticker));
                        StringBuilder addedTxt = new StringBuilder().append("onClick: ").append(hash).append(" / ");
                        ArrayList<StickerModel> alignmentItems = activity.redoList;
                        if (alignmentItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }
                        addedTxt = addedTxt.append(alignmentItems.get(i).alignment.name()).append(" / ").append(i).append(" / size ");
                        ArrayList<StickerModel> countItems = activity.redoList;
                        if (countItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }
                        addedTxt = addedTxt.append(countItems.size()).append(" // ");
                        ArrayList<StickerModel> entryItems = activity.redoList;
                        if (entryItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }
                        // Every pending entry is logged under the "undo" tag at debug level, not
                        // only the one that will be applied.
                        Log.d("undo", addedTxt.append(entryItems.get(i)).toString());
                        ++i;
                    }
                    // The activity is marked edited before the replay, so the flag is set even if
                    // the replay then throws.
                    activity.isEdited = true;
                    ArrayList<StickerModel> lastItems = activity.redoList;
                    if (lastItems == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                        throw null;
                    }
                    // Only the last entry is applied. It moves from the end of redoList onto
                    // the end of undoArrayList.
                    StickerModel state = (StickerModel) CollectionsKt.removeLast(lastItems);
                    // The undo list is checked only after removeLast, so when it is null the
                    // popped entry is already lost from redoList and the else branch throws.
                    ArrayList<StickerModel> undoItems = activity.undoArrayList;
                    if (undoItems != null) {
                        // The popped entry is pushed onto the undo list unchanged and then
                        // replayed.
                        undoItems.add(state);
                        // Entries are matched in a fixed order: background change, then added
                        // text, then deleted text, and everything else is replayed as a change of
                        // sticker properties. The Boolean flag is compared with areEqual, so null
                        // counts as false.
                        if (Intrinsics.areEqual(state.isBackgroundTransaction, true)) {
                            ((ImageView) activity.findViewById(R.id.img_main)).setImageDrawable(state.drawable);
                            ((ImageView) activity.findViewById(R.id.overlay_light)).setImageDrawable(state.drawableOverLay);
                            ImageView overlayView = (ImageView) activity.findViewById(R.id.overlay_light);
                            Float alpha = state.overLayOpacity;
                            // A null stored opacity sets the overlay's alpha to 0, which hides it.
                            float opacity = alpha != null ? alpha : 0.0F;
                            overlayView.setAlpha(opacity);
                            ((ImageView) activity.findViewById(R.id.img_main)).setColorFilter(state.colorFilter);
                        } else {
                            if (state.newTextAdded) {
                                StickerView stickerView = activity.stickerView;
                                if (stickerView != null) {
                                    // The same sticker object goes straight back into the view's
                                    // list; the invalidate that follows forces the redraw.
                                    stickerView.stickers.add(state.sticker);
                                }
                                FrameLayout layout = activity.stickerView;
                                if (layout != null) {
                                    layout.invalidate();
                                }
                            } else {
                                if (state.textDeleted) {
                                    StickerView stickerView = activity.stickerView;
                                    if (stickerView != null) {
                                        // The stored sticker object is removed from the view, and
                                        // the view is then redrawn.
                                        stickerView.removeSticker(state.sticker);
                                    }
                                    FrameLayout layout = activity.stickerView;
                                    if (layout != null) {
                                        layout.invalidate();
                                    }
                                } else {
                                    Sticker sticker = state.sticker;
                                    float updatedScale = state.textSize;
                                    // The stored scale is floored at 1.0, so a stored 0.6 is
                                    // replayed as 1.0 while 1.4 stays 1.4.
                                    if (updatedScale < 1.0F) {
                                        updatedScale = 1.0F;
                                    }
                                    StickerView stickerView = activity.stickerView;
                                    // Throws NullPointerException when the activity has no sticker
                                    // view, unlike the null-tolerant checks in the other branches.
                                    Intrinsics.checkNotNull(stickerView);
                                    stickerView.setStickerScale(sticker, updatedScale);
                                    // The stored rotation is truncated toward zero, and values
                                    // under 180 get 360 added. For example, 90 becomes 450 and 200
                                    // stays 200. The ruler value picker and the sticker both get
                                    // this adjusted value.
                                    int updatedRotation = (int) state.rotateStickerValue;
                                    if (updatedRotation < 180) {
                                        updatedRotation += 360;
                                    }
                                    activity.getRulerValuePicker().selectValue(updatedRotation);
                                    stickerView = activity.stickerView;
                                    if (stickerView != null) {
                                        stickerView.setStickerRotation(sticker, updatedRotation);
                                    }
                                    // Only text stickers get their style restored, with
                                    // fitTextToBounds last so that it runs after the text, stroke,
                                    // arc, alpha and spacing have been set.
                                    if (sticker instanceof TextSticker) {
                                        ((TextSticker) sticker).applyTextStyle(state);
                                        ((TextSticker) sticker).text = state.text;
                                        ((TextSticker) sticker).textPaint.setColor(state.textColor);
                                        ((TextSticker) sticker).setBold(state.isBold);
                                        ((TextSticker) sticker).setItalic(state.isItalic);
                                        ((TextSticker) sticker).setUnderline(state.isUnderLine);
                                        ((TextSticker) sticker).setAllCaps(state.isCapital);
                                        ((TextSticker) sticker).setOutlineShadow((int) state.xShadowPosition, (int) state.yShadowPosition, state.shadowBlur, state.shadowColor);
                                        ((TextSticker) sticker).setStrokeColor(state.strokeColor);
                                        ((TextSticker) sticker).setStrokeSize((int) state.strokeWidth);
                                        ((TextSticker) sticker).arcStart = state.startArcAngle;
                                        ((TextSticker) sticker).arcSweep = state.setArcSweepAngle;
                                        ((TextSticker) sticker).curved = state.arcText;
                                        ((TextSticker) sticker).withAlpha(state.textAlpha);
                                        ((TextSticker) sticker).withLetterSpacing(state.textHorizontalSpacing);
                                        ((TextSticker) sticker).fitTextToBounds();
                                    }
                                    FrameLayout layout = activity.stickerView;
                                    if (layout != null) {
                                        layout.invalidate();
                                    }
                                }
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                        throw null;
                    }
                }
                // Runs on every path of this branch, including an empty redo list, so the icons
                // follow the current list sizes.
                activity.updateUndoRedoIcons();
                break;

            }
            case 1: {
                // In case of Edit able Thumbnail Editor Activity
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Square and rectangle get the inactive background and icon and circle gets the
                // active ones, so exactly one of the three shape buttons shows as selected.
                activity.getBlurSquare().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                activity.getBlurSquare().setImageResource(R.drawable.ic_square_inactive);
                activity.getBlurCircle().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_active));
                activity.getBlurCircle().setImageResource(R.drawable.ic_circle_active);
                activity.getBlurRectangle().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                activity.getBlurRectangle().setImageResource(R.drawable.ic_rectangle_inactive);
                ShapeLayout shapeLayout = activity.shapeLayout;
                Intrinsics.checkNotNull(shapeLayout);
                // Throws NullPointerException when the activity has no shape layout; by then the
                // three buttons have already switched to show the circle as selected.
                shapeLayout.setTypeOfShape("circle");
                // The seek bar is looked up by id on every click rather than held in a field.
                SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_blur_area);
                Intrinsics.checkNotNull(seekBar);
                // The blur area seek bar is reset to circleBlurArea. It throws if the seek bar is
                // missing.
                seekBar.setProgress(activity.circleBlurArea);
                break;
            }
            default: {
                // In case of Select Cover Size Activity
                SelectCoverSizeActivity activity = (SelectCoverSizeActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnBackSelectSizeAct", "btnBackSelectSizeAct");
                // The event is logged before the back press, so it is sent even if the activity
                // finishes while handling it.
                FirebaseAnalytics.getInstance(activity).logEvent("btnBackSelectSizeAct", bundle);
                // The back handling itself runs in the activity's own onBackPressed; this listener
                // does nothing after it.
                activity.onBackPressed();

                break;
            }

        }
    }
}
