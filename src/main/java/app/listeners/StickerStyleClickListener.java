/*
 * Toggles a text style on a sticker and restyles the matching toolbar button, for one of two
 * editors chosen by type. Type 0 uses the collage editor and flips all caps, and any other type
 * uses the thumbnail editor and flips bold. Each branch first calls its activity's state-saving
 * method (pushUndoState or saveStickerState) with the same arguments. It then changes the sticker,
 * updates the button images and invalidates the sticker view so it redraws.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerStyleClickListener implements View.OnClickListener {

    /**
     * Must be a TextSticker when clicked; both branches cast it, and a different Sticker subclass
     * throws ClassCastException.
     */
    public final Sticker sticker;

    public final int type;
    /**
     * Stored as Object and cast to CollageImageEditActivity for type 0 and
     * EditAbleThumbnailActivity otherwise.
     */
    public final Object activity;

    public StickerStyleClickListener(AppCompatActivity appCompatActivity, Sticker sticker, int type) {
        this.type = type;
        this.activity = appCompatActivity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                CollageImageEditActivity collageImageEditActivity = (CollageImageEditActivity) this.activity;
                Sticker sticker2 = this.sticker;
                Intrinsics.checkNotNullParameter(collageImageEditActivity, "this$0");
                Intrinsics.checkNotNullParameter(sticker2, "$sticker");
                // Called before the sticker changes, so the saved state is the one from before the
                // toggle.
                collageImageEditActivity.pushUndoState(false, false, null, null, null, null);
                // Only an allCaps value equal to false turns caps on; any other value turns them
                // off.
                if (Intrinsics.areEqual(((TextSticker) sticker2).allCaps, false)) {
                    ((TextSticker) sticker2).setAllCaps(true);
                    collageImageEditActivity.getIbTextStyleSmall().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    collageImageEditActivity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case);
                    collageImageEditActivity.getIbTextStyleCapital().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    collageImageEditActivity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_selected);
                } else {
                    ((TextSticker) sticker2).setAllCaps(false);
                    // Turning caps off restyles only the capital button; the small-case button
                    // keeps the look it was given when caps were turned on.
                    collageImageEditActivity.getIbTextStyleCapital().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    collageImageEditActivity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_case);
                }
                // Redraws the sticker container so the new case shows; skipped when stickerView is
                // null.
                FrameLayout frameLayout = collageImageEditActivity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                    return;
                }
                return;
            default:
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) this.activity;
                Sticker sticker3 = this.sticker;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                Intrinsics.checkNotNullParameter(sticker3, "$sticker");
                // As in type 0, state is saved before the bold flag changes.
                editAbleThumbnailActivity.saveStickerState(false, false, null, null, null, null);
                // The branch follows the bold flag of the current typeface. The bold button is
                // restyled to match the value passed to setBold.
                if (((TextSticker) sticker3).textPaint.getTypeface().isBold()) {
                    ((TextSticker) sticker3).setBold(false);
                    editAbleThumbnailActivity.getIbTextStyleBold().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    editAbleThumbnailActivity.getIbTextStyleBold().setImageResource(R.drawable.ic_bold);
                } else {
                    ((TextSticker) sticker3).setBold(true);
                    editAbleThumbnailActivity.getIbTextStyleBold().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    editAbleThumbnailActivity.getIbTextStyleBold().setImageResource(R.drawable.ic_bold_selected);
                }
                // Redraws after the bold change; skipped when stickerView is null.
                FrameLayout frameLayout2 = editAbleThumbnailActivity.stickerView;
                if (frameLayout2 != null) {
                    frameLayout2.invalidate();
                    return;
                }
                return;
        }
    }
}
