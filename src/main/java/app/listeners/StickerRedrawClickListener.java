/*
 * Nudges the shadow of a text sticker in ImageEditActivity by calling nudgeShadow with 2, then
 * redraws the sticker container so the change shows.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import kotlin.jvm.internal.Intrinsics;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class StickerRedrawClickListener implements View.OnClickListener {
    public final Sticker sticker;
    public final ImageEditActivity activity;

    public StickerRedrawClickListener(Sticker sticker, ImageEditActivity activity) {
        this.sticker = sticker;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Sticker sticker = this.sticker;
        ImageEditActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((TextSticker) sticker).nudgeShadow(2);
        FrameLayout layout = activity.stickerView;
        if (layout != null) {
            layout.invalidate();
        }
    }
}
