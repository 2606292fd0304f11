/*
 * Dispatches one of three editor button actions, picked by the type code fixed at construction: 0
 * hands a dialog confirmation to CollageImageEditActivity, 1 toggles bold on a text sticker in
 * that activity, and any other value steps the neon text size down by one in
 * EditAbleThumbnailActivity. Each branch casts the two untyped fields to the types it expects, so
 * the creator must pair the type code with matching objects or onClick throws ClassCastException.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import kotlin.jvm.internal.Intrinsics;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class EditorActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object activity;
    public final Object target;

    public EditorActionClickListener(Object target, Object activity, int type) {
        this.type = type;
        this.target = target;
        this.activity = activity;
    }

    /**
     * Shortcut for the bold toggle: fixes type at 1 and puts the activity and sticker in the slots
     * that branch casts.
     */
    public EditorActionClickListener(CollageImageEditActivity activity, Sticker target) {
        this.type = 1;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CollageImageEditActivity.onDialogConfirm((AlertDialog) this.target, (CollageImageEditActivity) this.activity, view);
                return;
            }
            case 1: {
                CollageImageEditActivity activity = (CollageImageEditActivity) this.activity;
                Sticker target = (Sticker) this.target;
                // Both checks throw if a stored object is null, before any state is saved or
                // changed.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(target, "$sticker");
                // Called before the typeface changes, so whatever it records reflects the sticker
                // as it was before this click.
                activity.pushUndoState(false, false, null, null, null, null);
                // Throws ClassCastException if the sticker is not a TextSticker.
                TextSticker textStickerPanel = (TextSticker) target;
                // Not bold: setBold(true) and the bold button is shown selected. Otherwise:
                // setBold(false) and the button is shown unselected.
                if (!textStickerPanel.textPaint.getTypeface().isBold()) {
                    textStickerPanel.setBold(true);
                    activity.getIbTextStyleBold().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    activity.getIbTextStyleBold().setImageResource(R.drawable.ic_bold_selected);
                } else {
                    textStickerPanel.setBold(false);
                    activity.getIbTextStyleBold().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    activity.getIbTextStyleBold().setImageResource(R.drawable.ic_bold);
                }
                // Redraws the sticker container so the new typeface shows; skipped when the view
                // is not set.
                FrameLayout stickerView = activity.stickerView;
                if (stickerView != null) {
                    stickerView.invalidate();
                }
                return;
            }

            default: {
                // In this branch the roles swap: target holds the activity and activity holds the
                // sticker.
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.target;
                Sticker sticker = (Sticker) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                activity.saveStickerState(false, false, null, null, null, null);
                // Three cases: a negative progress is clamped to 0 with no rescale, a progress of
                // 0 disables the decrease button, and anything above 0 drops by one and rescales
                // the sticker.
                if (activity.getSeekbarNeonTextSize().getProgress() < 0) {
                    activity.getSeekbarNeonTextSize().setProgress(0);
                } else if (activity.getSeekbarNeonTextSize().getProgress() == 0) {
                    activity.getBtnDecreaseNeonTextSize().setEnabled(false);
                    activity.getBtnDecreaseNeonTextSize().setClickable(false);
                } else {
                    activity.getSeekbarNeonTextSize().setProgress(activity.getSeekbarNeonTextSize().getProgress() - 1);
                    // Scale is the new progress over 100 times 2, so 100 to 99 gives 1.98 and 50
                    // to 49 gives 0.98; 1 to 0 gives 0, which is replaced by 0.5.
                    float progress = activity.getSeekbarNeonTextSize().getProgress() / 100.0f * 2.0f;
                    if (progress <= 0.0f) {
                        progress = 0.5f;
                    }
                    StickerView stickerView = activity.stickerView;
                    if (stickerView != null) {
                        stickerView.setStickerScale(sticker, progress);
                    }
                }
                return;
            }
        }
    }
}
