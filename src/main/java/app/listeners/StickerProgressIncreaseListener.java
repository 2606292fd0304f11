/*
 * Does the opposite of the alpha listener: the constructor used picks the branch, with the collage
 * editor giving code 0 and the thumbnail editor code 1. Branch 0 changes a text sticker's shadow
 * with the value 1 and redraws, and branch 1 raises the text size slider by one step up to 100 and
 * rescales the sticker.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StickerProgressIncreaseListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    public final Object activity;
    public final Sticker sticker;

    /**
     * Sticker-first argument order selects the collage editor branch.
     */
    public StickerProgressIncreaseListener(Sticker sticker, CollageImageEditActivity activity) {
        this.action = 0;
        this.sticker = sticker;
        this.activity = activity;
    }

    public StickerProgressIncreaseListener(EditAbleThumbnailActivity activity, Sticker sticker) {
        this.action = 1;
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Sticker sticker = this.sticker;
                CollageImageEditActivity activity = (CollageImageEditActivity) this.activity;
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((TextSticker) sticker).nudgeShadow(1);
                // Non-text stickers throw a ClassCastException at the cast above; a null container
                // only skips the redraw.
                FrameLayout frameLayout = activity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                }
                return;
            }
            default: {
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.activity;
                Sticker sticker = this.sticker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                // Saved before the slider changes, as in the decrease branch.
                activity.saveStickerState(false, false, null, null, null, null);
                // Progress above 100 is clamped to 100, and progress 100 disables the increase
                // button; only a lower value is stepped up and rescaled.
                if (activity.getSeekbarTextSize().getProgress() > 100) {
                    activity.getSeekbarTextSize().setProgress(100);
                } else if (activity.getSeekbarTextSize().getProgress() == 100) {
                    activity.getBtnIncreaseTextSize().setEnabled(false);
                    activity.getBtnIncreaseTextSize().setClickable(false);
                } else {
                    // From 99 the new progress 100 gives scale 2.0; from 10 it gives 11 and scale
                    // 0.22.
                    activity.getSeekbarTextSize().setProgress(activity.getSeekbarTextSize().getProgress() + 1);
                    // map 0..100 progress to a 0..2 scale
                    float progress2 = (((float) activity.getSeekbarTextSize().getProgress()) / ((float) 100)) * ((float) 2);
                    float f3 = progress2 < 0.0f ? 0.5f : progress2;
                    StickerView stickerView = activity.stickerView;
                    // A missing sticker view throws here, after the slider has already moved.
                    Intrinsics.checkNotNull(stickerView);
                    stickerView.setStickerScale(sticker, f3);
                }
                return;
            }
        }
    }
}
