/*
 * Toggles bold on one text sticker when its button is pressed, and keeps the activity's bold
 * button in step with the result. The listener holds the editing activity and the sticker. onClick
 * reads the current weight from the sticker's text paint, flips it, swaps the button's background
 * and icon to match, then redraws the sticker view.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

public final class BoldToggleClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final Sticker sticker;

    @Override
    public final void onClick(View view) {
        ImageEditActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // This runs before the weight changes, so the activity sees the sticker as it was before
        // this click.
        activity.updateSticker(false, false, null, null, null);
        TextSticker textSticker = (TextSticker) sticker;
        // The state comes from the paint's typeface, not from a stored flag: a face that is
        // already bold takes the else branch, which turns bold off and restores the plain button
        // look.
        if (!textSticker.textPaint.getTypeface().isBold()) {
            textSticker.setBold(Boolean.TRUE);
            activity.getIbTextStyleBold().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
            activity.getIbTextStyleBold().setImageResource(R.drawable.ic_bold_selected);
        } else {
            textSticker.setBold(Boolean.FALSE);
            activity.getIbTextStyleBold().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
            activity.getIbTextStyleBold().setImageResource(R.drawable.ic_bold);
        }
        FrameLayout frameLayout = activity.stickerView;
        if (frameLayout != null) {
            frameLayout.invalidate();
        }
    }

    public BoldToggleClickListener(ImageEditActivity imageEditActivity, Sticker sticker) {
        this.activity = imageEditActivity;
        this.sticker = sticker;
    }
}
