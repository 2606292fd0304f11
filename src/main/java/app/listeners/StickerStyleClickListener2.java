/*
 * Applies one text-style action to a TextSticker, with the mode set by the constructor that is
 * used. The CollageImageEditActivity constructor sets mode 0, which toggles underline. The
 * EditAbleThumbnailActivity constructor sets mode 1, which calls nudgeShadow with 4. The underline
 * case calls pushUndoState before changing the sticker and updates the underline button's
 * background and icon, while the shadow case calls no such method. Both cases end by invalidating
 * the activity's sticker view when it exists.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerStyleClickListener2 implements View.OnClickListener {
    public final Sticker sticker;
    public final int mode;
    public final Object target;

    /**
     * Sets mode 1, so clicks take the default branch and the target is cast to
     * EditAbleThumbnailActivity.
     */
    public StickerStyleClickListener2(Sticker sticker, EditAbleThumbnailActivity activity) {
        this.mode = 1;
        this.sticker = sticker;
        this.target = activity;
    }

    /**
     * Sets mode 0, so clicks take the underline branch with the target cast to
     * CollageImageEditActivity.
     */
    public StickerStyleClickListener2(CollageImageEditActivity activity, Sticker sticker) {
        this.mode = 0;
        this.target = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CollageImageEditActivity collageImageEditActivity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(collageImageEditActivity, "this$0");
                Sticker sticker = this.sticker;
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                collageImageEditActivity.pushUndoState(false, false, null, null, null, null);
                TextSticker textSticker = (TextSticker) sticker;

                Boolean bool = textSticker.isUnderline();
                Boolean bool2 = Boolean.FALSE;
                // Only an explicit FALSE turns underline on, while TRUE or null turns it off.
                // Example: a null underline becomes FALSE and the button shows the grey background
                // with ic_underline.
                if (Intrinsics.areEqual(bool, bool2)) {
                    textSticker.setUnderline(Boolean.TRUE);
                    collageImageEditActivity.getIbTextStyleUnderLine().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    collageImageEditActivity.getIbTextStyleUnderLine().setImageResource(R.drawable.ic_underline_selected);
                } else {
                    textSticker.setUnderline(bool2);
                    collageImageEditActivity.getIbTextStyleUnderLine().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    collageImageEditActivity.getIbTextStyleUnderLine().setImageResource(R.drawable.ic_underline);
                }
                FrameLayout frameLayout = collageImageEditActivity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                }
                return;
            }
            default: {
                Sticker sticker2 = this.sticker;
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(sticker2, "$sticker");
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                ((TextSticker) sticker2).nudgeShadow(4);
                // A redraw is requested only when stickerView is set.
                FrameLayout frameLayout2 = editAbleThumbnailActivity.stickerView;
                if (frameLayout2 != null) {
                    frameLayout2.invalidate();
                }
                return;
            }
        }
    }
}
