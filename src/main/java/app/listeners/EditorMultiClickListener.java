/*
 * Handles a click for one of three editor actions, picked by branch. Branch 0 dismisses a dialog
 * and leaves the collage editor. Branch 1 changes a text sticker's shadow and redraws the collage
 * editor. Other values pass the dialog, editor and view to ImageEditActivity.exitConfirmed. Both
 * stored objects are cast per branch, so their types must match the chosen action.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

public final class EditorMultiClickListener implements View.OnClickListener {
    // Selects which of the click actions this listener performs.
    public final int branch;
    public final Object first;
    public final Object second;

    public EditorMultiClickListener(Object first, AppCompatActivity second, int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int i = this.branch;
        if (i == 0) {
            AlertDialog builder = (AlertDialog) this.first;
            CollageImageEditActivity activity = (CollageImageEditActivity) this.second;
            builder.dismiss();
            // onBackPressed runs before finish, so the activity's back handling still runs once
            // the dialog is closed.
            activity.onBackPressed();
            activity.finish();
        } else if (i != 1) {
            ImageEditActivity.exitConfirmed((AlertDialog) this.first, (ImageEditActivity) this.second, view);
        } else {
            Sticker sticker = (Sticker) this.first;
            CollageImageEditActivity activity = (CollageImageEditActivity) this.second;
            ((TextSticker) sticker).nudgeShadow(3);
            FrameLayout frameLayout = activity.stickerView;
            if (frameLayout != null) {
                frameLayout.invalidate();
            }
        }
    }
}
