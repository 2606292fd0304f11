/*
 * Handles two clicks, chosen by mode. Mode 0 flips the lock flag of the current sticker in
 * EditAbleThumbnailActivity, and any other mode dismisses an AlertDialog. The target is stored as
 * Object and cast in each case, so it must match the mode. After a lock change, the lock icon, the
 * sticker view and the layers list are all refreshed so they show the new state.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LockDismissClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public LockDismissClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) target;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                // getSticker() is called for every read and write, so the toggle holds together
                // only while it returns the same sticker. Example: an unlocked sticker becomes
                // locked and the icon switches to ic_lock_active; a second click reverses both.
                editAbleThumbnailActivity.getSticker().isLocked = !editAbleThumbnailActivity.getSticker().isLocked;
                if (editAbleThumbnailActivity.getSticker().isLocked) {
                    editAbleThumbnailActivity.getIvLockedLayer().setImageResource(R.drawable.ic_lock_active);
                } else {
                    editAbleThumbnailActivity.getIvLockedLayer().setImageResource(R.drawable.ic_lock);
                }
                FrameLayout frameLayout = editAbleThumbnailActivity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                }
                // Rebinds the whole layers list so that it shows the new lock flag.
                editAbleThumbnailActivity.getLayersAdapter().notifyDataSetChanged();
                return;
            }
            default: {
                AlertDialog builder = (AlertDialog) target;
                Intrinsics.checkNotNullParameter(builder, "$builder");
                builder.dismiss();
                return;
            }
        }
    }
}
