/*
 * Handles a click that adjusts a sticker, with the branch fixed by which constructor built the
 * listener: the collage-editor constructor sets code 0 and the thumbnail-editor constructor sets
 * code 1. Branch 0 changes a text sticker's shadow and redraws the sticker container; branch 1
 * lowers the text size slider by one step and rescales the sticker from it.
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

public final class StickerAlphaClickListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    public final Object activity;
    public final Sticker sticker;

    /**
     * Argument order decides the action: sticker first means the collage editor branch.
     */
    public StickerAlphaClickListener(Sticker sticker, CollageImageEditActivity activity) {
        this.action = 0;
        this.sticker = sticker;
        this.activity = activity;
    }

    public StickerAlphaClickListener(EditAbleThumbnailActivity activity, Sticker sticker) {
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
                ((TextSticker) sticker).nudgeShadow(2);
                // The text-sticker cast above throws a ClassCastException for any other sticker
                // type, and nudgeShadow gets the fixed value 2; a null container here only skips
                // the redraw.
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
                // Called before the slider is read or changed, so it sees the state from before
                // this click.
                activity.saveStickerState(false, false, null, null, null, null);
                if (activity.getSeekbarTextSize().getProgress() < 0) {
                    activity.getSeekbarTextSize().setProgress(0);
                } else if (activity.getSeekbarTextSize().getProgress() == 0) {
                    // Progress 0 disables the decrease button without rescaling, so reaching it
                    // takes two clicks: 1 becomes 0 with scale 0.5, and the next click disables
                    // the button.
                    activity.getBtnDecreaseTextSize().setEnabled(false);
                    activity.getBtnDecreaseTextSize().setClickable(false);
                } else {
                    activity.getSeekbarTextSize().setProgress(activity.getSeekbarTextSize().getProgress() - 1);
                    // map 0..100 progress to a 0..2 scale
                    float progress2 = (((float) activity.getSeekbarTextSize().getProgress()) / ((float) 100)) * ((float) 2);
                    // Progress 0 gives a scale of 0, which is replaced by 0.5 so the sticker is
                    // not scaled to nothing; progress 50 goes to 49 and gives scale 0.98.
                    if (progress2 <= 0.0f) {
                        progress2 = 0.5f;
                    }
                    StickerView stickerView = activity.stickerView;
                    if (stickerView != null) {
                        stickerView.setStickerScale(sticker, progress2);
                    }
                }
                return;
            }
        }
    }
}
