/*
 * Two click handlers share this class, chosen by kind. Kind 0 calls nudgeShadow(4) on a text
 * sticker in ImageEditActivity and redraws the sticker view. Any other kind dismisses an
 * AlertDialog and calls finishAffinity on MainActivity. The constructor accepts any
 * AppCompatActivity, but each case casts target to its specific activity.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerOpacityClickListener implements View.OnClickListener {

    public final Object sticker;
    public final Object target;
    // selects which of the merged handlers runs
    public final int kind;

    public StickerOpacityClickListener(Object sticker, AppCompatActivity target, int kind) {
        this.sticker = sticker;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                Sticker sticker = (Sticker) this.sticker;
                ImageEditActivity activity = (ImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((TextSticker) sticker).nudgeShadow(4);
                FrameLayout frameLayout = activity.stickerView;
                // A null sticker view skips the redraw and does not throw.
                if (frameLayout != null) {
                    frameLayout.invalidate();
                    return;
                } else {
                    return;
                }
            default:
                AppCompatDialog appCompatDialog = (AlertDialog) this.sticker;
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(appCompatDialog, "$builder");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The dialog is dismissed before finishAffinity finishes this activity and the
                // ones below it in the same task.
                appCompatDialog.dismiss();
                mainActivity.finishAffinity();
                return;
        }
    }
}
