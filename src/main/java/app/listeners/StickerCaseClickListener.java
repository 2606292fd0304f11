/*
 * Changes one text style on a TextSticker, chosen by mode. Mode 0 works on the all-caps flag in
 * CollageImageEditActivity, and any other mode flips italic in EditAbleThumbnailActivity. Each
 * case first calls its activity's pushUndoState or saveStickerState. It then changes the sticker,
 * updates the style button's background and icon, and invalidates the sticker view so it redraws.
 * The sticker must be a TextSticker and the target must match the mode, or a cast throws
 * ClassCastException.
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

public final class StickerCaseClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Sticker sticker;

    public StickerCaseClickListener(AppCompatActivity activity, Sticker sticker, int mode) {
        this.mode = mode;
        this.target = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CollageImageEditActivity collageImageEditActivity = (CollageImageEditActivity) target;
                Intrinsics.checkNotNullParameter(collageImageEditActivity, "this$0");
                Sticker sticker = this.sticker;
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                // This call comes before the sticker is changed, so whatever it records shows the
                // style as it was before this click.
                collageImageEditActivity.pushUndoState(false, false, null, null, null, null);
                TextSticker textSticker = (TextSticker) sticker;

                // areEqual against Boolean.TRUE sends a null allCaps down the else branch, the
                // same way as FALSE.
                if (Intrinsics.areEqual(textSticker.allCaps, Boolean.TRUE)) {
                    // When caps are on, they are turned off. The small-case button gets the dark
                    // background and its selected icon, and the capital button goes back to the
                    // plain grey background and its unselected icon.
                    textSticker.setAllCaps(Boolean.FALSE);
                    collageImageEditActivity.getIbTextStyleSmall().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    collageImageEditActivity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case_selected);
                    collageImageEditActivity.getIbTextStyleCapital().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    collageImageEditActivity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_case);
                } else {
                    // Otherwise allCaps is left unchanged, and only the small-case button is reset
                    // to grey with its unselected icon.
                    collageImageEditActivity.getIbTextStyleSmall().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    collageImageEditActivity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case);
                }
                // When stickerView is null, no redraw is requested.
                FrameLayout frameLayout = collageImageEditActivity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                }
                return;
            }
            default: {
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) target;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                Sticker sticker2 = this.sticker;
                Intrinsics.checkNotNullParameter(sticker2, "$sticker");
                // saveStickerState runs before the italic flag is changed.
                editAbleThumbnailActivity.saveStickerState(false, false, null, null, null, null);
                TextSticker textSticker2 = (TextSticker) sticker2;

                // The italic state is read from the text paint's Typeface, so the toggle follows
                // what is drawn. Example: italic text becomes upright and the button shows grey
                // with ic_italic; upright text becomes italic with the dark background and
                // ic_italic_selected.
                if (textSticker2.textPaint.getTypeface().isItalic()) {
                    textSticker2.setItalic(Boolean.FALSE);
                    editAbleThumbnailActivity.getIbTextStyleItalic().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    editAbleThumbnailActivity.getIbTextStyleItalic().setImageResource(R.drawable.ic_italic);
                } else {
                    textSticker2.setItalic(Boolean.TRUE);
                    editAbleThumbnailActivity.getIbTextStyleItalic().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    editAbleThumbnailActivity.getIbTextStyleItalic().setImageResource(R.drawable.ic_italic_selected);
                }
                FrameLayout frameLayout2 = editAbleThumbnailActivity.stickerView;
                if (frameLayout2 != null) {
                    frameLayout2.invalidate();
                }
                return;
            }
        }
    }
}
