/*
 * Toggles italic on a text sticker in the collage editor and keeps the italic button's look in
 * step with it. A click reads the sticker's current typeface, flips its italic flag, swaps the
 * button's background and icon, and then redraws the sticker view.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class ItalicToggleListener implements View.OnClickListener {
    public final CollageImageEditActivity activity;
    public final Sticker sticker;

    public ItalicToggleListener(CollageImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        CollageImageEditActivity collageImageEditActivity = this.activity;
        Sticker sticker = this.sticker;


        // pushUndoState runs before the typeface changes, so it sees the sticker as it was before
        // this click.
        collageImageEditActivity.pushUndoState(false, false, null, null, null, null);
        TextSticker textSticker = (TextSticker) sticker;
        // Example: a regular typeface turns italic and the button shows the dark background with
        // the selected icon; a second click turns it back and restores the plain ones.
        if (!textSticker.textPaint.getTypeface().isItalic()) {
            textSticker.setItalic(Boolean.TRUE);
            collageImageEditActivity.getIbTextStyleItalic().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
            collageImageEditActivity.getIbTextStyleItalic().setImageResource(R.drawable.ic_italic_selected);
        } else {
            textSticker.setItalic(Boolean.FALSE);
            collageImageEditActivity.getIbTextStyleItalic().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
            collageImageEditActivity.getIbTextStyleItalic().setImageResource(R.drawable.ic_italic);
        }
        // The redraw is skipped when the sticker view is null.
        FrameLayout frameLayout = collageImageEditActivity.stickerView;
        if (frameLayout != null) {
            frameLayout.invalidate();
        }
    }
}
