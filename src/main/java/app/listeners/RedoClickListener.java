/*
 * Handles redo-style clicks for two edit activities, with the branch picked by the caller index
 * given at construction. Caller 0 hands the click to a CollageImageEditActivity's sticker view as
 * action code 2. Any other caller treats the activity as an ImageEditActivity. It logs an
 * analytics event and writes every pending redoundoArrayList entry to the debug log. It then pops
 * the newest StickerModel, pushes its reversed form onto undoArrayList and replays the entry on
 * the background images or the sticker view. That branch always ends by refreshing the undo/redo
 * icons, even when nothing was pending.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.StickerModel;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Class RedoClickListener.
 * Click listener for the edit activities; the caller index picks the action.
 */
public final class RedoClickListener implements View.OnClickListener {
    /**
     * Selects the action to run.
     */
    public final int caller;
    /**
     * The parent activity.
     */
    public final Object activity;

    /**
     * Instantiates a new redo click listener.
     */
    public RedoClickListener(AppCompatActivity activity, int caller) {
        // The caller index must match the activity's type: 0 needs a CollageImageEditActivity and
        // any other value an ImageEditActivity, otherwise the cast in onClick throws
        // ClassCastException on the first click.
        this.caller = caller;
        this.activity = activity;
    }

    /**
     * The fields are copied into typed locals on each click, and nothing is kept between clicks,
     * so the same listener can be clicked any number of times.
     */
    @Override
    public final void onClick(View view) {
        switch (caller) {
            case 0: {
                // In case of CollageImageEditActivity
                CollageImageEditActivity activity = (CollageImageEditActivity) this.activity;
                // Throws if the listener was built with a null activity, before any view is
                // touched.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                StickerView stickerView = activity.stickerView;
                if (stickerView != null) {
                    // The collage case delegates entirely to the sticker view with action code 2;
                    // when the activity has no sticker view the click does nothing and the icons
                    // are not refreshed.
                    stickerView.applyAction(2);
                }
                break;
            }
            default: {
                // In case of ImageEditActivity
                ImageEditActivity activity = (ImageEditActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The event is logged before the redo list is checked, so it is sent on every
                // click, including when there is nothing to redo.
                Bundle bundle = new Bundle();
                bundle.putString("btnRedoImageEditAct", "btnRedoImageEditAct");
                FirebaseAnalytics.getInstance(activity).logEvent("btnRedoImageEditAct", bundle);
                ArrayList<StickerModel> redoItems = activity.redoundoArrayList;
                // A null redoundoArrayList throws UninitializedPropertyAccessException naming
                // "redoundoArrayList". Each later read of the field repeats this check.
                if (redoItems == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                    throw null;
                }

                // An empty redo list skips straight to the icon refresh, which also keeps
                // removeLast below from throwing NoSuchElementException.
                if (redoItems.size() > 0) {
                    ArrayList<StickerModel> sizeItems = activity.redoundoArrayList;
                    if (sizeItems == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                        throw null;
                    }
                    // The size is read once before the loop; the loop only reads entries and never
                    // changes the list, so the bound stays valid.
                    int size = sizeItems.size();

                    for (int i = 0; i < size; ++i) {
                        ArrayList<StickerModel> hashItems = activity.redoundoArrayList;
                        if (hashItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }

                        // Each log line reads "onClick: <identity hash of the entry's sticker> /
                        // <alignment name> / <index> / size <count> // <entry>", for example
                        // "onClick: 1a2b3c / ... / 0 / size 2 // ...". An entry with a null
                        // alignment throws NullPointerException here and stops the redo before
                        // anything is popped.
                        String hash = Integer.toHexString(System.identityHashCode(hashItems.get(i).sticker));
                        StringBuilder logLine = new StringBuilder().append("onClick: ").append(hash).append(" / ");
                        ArrayList<StickerModel> alignmentItems = activity.redoundoArrayList;
                        if (alignmentItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }

                        logLine = logLine.append(alignmentItems.get(i).alignment.name()).append(" / ").append(i).append(" / size ");
                        ArrayList<StickerModel> countItems = activity.redoundoArrayList;
                        if (countItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }

                        logLine = logLine.append(countItems.size()).append(" // ");
                        ArrayList<StickerModel> entryItems = activity.redoundoArrayList;
                        if (entryItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        }

                        // Every pending entry is logged under the "undo" tag at debug level, not
                        // just the one that is about to be applied.
                        Log.d("undo", logLine.append(entryItems.get(i)).toString());
                    }

                    // The activity is marked busy before the replay starts, and nothing in this
                    // listener clears the flag again.
                    activity.isBusy = true;
                    ArrayList<StickerModel> lastItems = activity.redoundoArrayList;
                    if (lastItems == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                        throw null;
                    }

                    // Only the last entry is applied. It moves from the end of redoundoArrayList
                    // onto the end of undoArrayList.
                    StickerModel state = (StickerModel) CollectionsKt.removeLast(lastItems);
                    // The undo list is checked only after removeLast, so if it is uninitialized
                    // the popped entry is already gone from the redo list when the exception is
                    // thrown.
                    ArrayList<StickerModel> undoItems = activity.undoArrayList;
                    if (undoItems == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                        throw null;
                    }

                    // Undo gets back what this redo takes away.
                    undoItems.add(activity.reverseEntry(state));
                    // Entries are matched in a fixed order: background change first, then added
                    // text, then deleted text, and everything else is replayed as a change of
                    // sticker properties. isBackgroundTransaction is a Boolean, and areEqual with
                    // true treats null the same as false.
                    if (Intrinsics.areEqual(state.isBackgroundTransaction, true)) {
                        ((ImageView) activity.findViewById(R.id.img_main)).setImageDrawable(state.drawable);
                        ((ImageView) activity.findViewById(R.id.overlay_light)).setImageDrawable(state.drawableOverLay);
                        ImageView overlayView = (ImageView) activity.findViewById(R.id.overlay_light);
                        Float alpha = state.overLayOpacity;
                        // A null stored opacity sets the overlay's alpha to 0, which hides it.
                        float opacity = alpha != null ? alpha : 0.0F;
                        overlayView.setAlpha(opacity);
                        ((ImageView) activity.findViewById(R.id.img_main)).setColorFilter(state.colorFilter);
                    } else if (state.newTextAdded) {
                        StickerView stickerView = activity.stickerView;
                        if (stickerView != null) {
                            // Redoing an added text puts the same sticker object straight back
                            // into the view's list; the invalidate that follows forces the redraw.
                            stickerView.stickers.add(state.sticker);
                        }

                        FrameLayout layout = activity.stickerView;
                        if (layout != null) {
                            layout.invalidate();
                        }
                    } else if (state.textDeleted) {
                        StickerView stickerView = activity.stickerView;
                        if (stickerView != null) {
                            // Redoing a deletion removes the stored sticker object from the view
                            // and then redraws it.
                            stickerView.removeSticker(state.sticker);
                        }

                        FrameLayout layout = activity.stickerView;
                        if (layout != null) {
                            layout.invalidate();
                        }
                    } else {
                        Sticker sticker = state.sticker;
                        // The stored textSize is passed on as the scale factor with no lower bound
                        // in this branch.
                        float updatedScale = state.textSize;
                        StickerView stickerView = activity.stickerView;
                        // Throws NullPointerException when the activity has no sticker view,
                        // unlike the null-tolerant checks in the other branches.
                        Intrinsics.checkNotNull(stickerView);
                        stickerView.setStickerScale(sticker, updatedScale);
                        // The stored rotation is truncated toward zero, and values under 180 get
                        // 360 added. For example, 90 becomes 450, -30 becomes 330, and 200 stays
                        // 200. The same adjusted value is given to the ruler picker and to the
                        // sticker.
                        int updatedRotation = (int) state.rotateStickerValue;
                        if (updatedRotation < 180) {
                            updatedRotation += 360;
                        }

                        activity.getRulerPicker().selectValue(updatedRotation);
                        stickerView = activity.stickerView;
                        if (stickerView != null) {
                            stickerView.setStickerRotation(sticker, updatedRotation);
                        }

                        // Only text stickers get their style restored; other stickers keep just
                        // the replayed scale and rotation. fitTextToBounds runs last, after the
                        // text, stroke, arc, alpha and spacing are all set from the entry.
                        if (sticker instanceof TextSticker) {
                            ((TextSticker) sticker).applyTextStyle(state);
                            int textColor = state.textColor;
                            ((TextSticker) sticker).textPaint.setColor(textColor);
                            ((TextSticker) sticker).text = state.text;
                            ((TextSticker) sticker).setBold(state.isBold);
                            ((TextSticker) sticker).setItalic(state.isItalic);
                            ((TextSticker) sticker).setUnderline(state.isUnderLine);
                            ((TextSticker) sticker).setAllCaps(state.isCapital);
                            ((TextSticker) sticker).setOutlineShadow((int) state.xShadowPosition, (int) state.yShadowPosition, state.shadowBlur, state.shadowColor);
                            ((TextSticker) sticker).setStrokeSize((int) state.strokeWidth);
                            ((TextSticker) sticker).setStrokeColor(state.strokeColor);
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

                // Runs on every path of this branch, including an empty redo list, so the icons
                // always match the current list sizes.
                activity.updateUndoRedoIcons();
                break;
            }
        }
    }
}
