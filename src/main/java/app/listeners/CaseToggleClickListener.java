/*
 * When clicked, toggles a text sticker in the image editor between all caps and normal case, then
 * redraws the sticker view. It also updates the backgrounds and icons of the case buttons to
 * match. The activity's updateSticker call comes first, and the sticker must be a TextSticker or
 * the cast fails.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import kotlin.jvm.internal.Intrinsics;

public final class CaseToggleClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final Sticker sticker;

    public CaseToggleClickListener(ImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View v) {
        // Runs before the case change, so it sees the sticker before the toggle.
        activity.updateSticker(
            false, false, null, null, null);
        TextSticker textSticker = (TextSticker) sticker;
        // Intrinsics.areEqual treats a null allCaps as not equal to FALSE. An unset flag therefore
        // takes the else branch and becomes FALSE rather than TRUE.
        if (Intrinsics.areEqual(textSticker.allCaps, Boolean.FALSE)) {
            textSticker.setAllCaps(Boolean.TRUE);
            activity.getIbTextStyleSmall()
                    .setBackground(activity.getResources().getDrawable(
                            R.drawable.rounded_background_circle_grey));
            activity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case);
            activity.getIbTextStyleCapital()
                    .setBackground(activity.getResources().getDrawable(
                            R.drawable.rounded_background_circle_grey_dark));
            activity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_selected);
        } else {
            // Only the capital button is reset here; the small-case button keeps the background
            // and icon it already had.
            textSticker.setAllCaps(Boolean.FALSE);
            activity.getIbTextStyleCapital()
                    .setBackground(activity.getResources().getDrawable(
                            R.drawable.rounded_background_circle_grey));
            activity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_case);
        }
        FrameLayout frameLayout = activity.stickerView;
        if (frameLayout != null) {
            frameLayout.invalidate();
        }
    }
}
