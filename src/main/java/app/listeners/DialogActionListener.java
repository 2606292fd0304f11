/*
 * Handles a click in one of two ways chosen by mode. Mode 0 closes an alert dialog and then leaves
 * the thumbnail activity. Any other mode flips the italic style of a text sticker in the image
 * editor, updates the italic button's look to match and redraws the sticker view.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class DialogActionListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public final Object host;

    public DialogActionListener(Object target, Object host, int mode) {
        this.mode = mode;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // In mode 0 target is the dialog and host the thumbnail activity; the default
                // branch swaps the roles, taking the activity from target and the sticker from
                // host.
                AppCompatDialog appCompatDialog = (AlertDialog) target;
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) host;


                // The dialog is dismissed before onBackPressed and finish run, so it is closed
                // while its activity is still alive.
                appCompatDialog.dismiss();
                editAbleThumbnailActivity.onBackPressed();
                editAbleThumbnailActivity.finish();
                break;
            default:
                ImageEditActivity activity = (ImageEditActivity) target;
                Sticker sticker = (Sticker) host;


                activity.updateSticker(false, false, null, null, null);
                TextSticker textSticker = (TextSticker) sticker;
                // The new state is the opposite of the current typeface's italic flag. When italic
                // turns on, the button gets the dark background and the selected icon; when it
                // turns off, it gets the plain ones.
                if (!textSticker.textPaint.getTypeface().isItalic()) {
                    textSticker.setItalic(Boolean.TRUE);
                    activity.getIbTextStyleItalic().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    activity.getIbTextStyleItalic().setImageResource(R.drawable.ic_italic_selected);
                } else {
                    textSticker.setItalic(Boolean.FALSE);
                    activity.getIbTextStyleItalic().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    activity.getIbTextStyleItalic().setImageResource(R.drawable.ic_italic);
                }
                // The redraw is skipped if the sticker view is null; otherwise the changed
                // typeface shows at once.
                FrameLayout frameLayout = activity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                }
                break;
        }
    }
}
