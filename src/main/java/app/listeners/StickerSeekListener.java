package app.listeners;

import android.widget.FrameLayout;

import com.skydoves.colorpickerview.listeners.ColorListener;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Class StickerSeekListener.
 * Applies a value changed by the user to a text sticker.
 */
public final class StickerSeekListener  implements ColorListener {
    /**
     * The parent activity.
     */
    public final ImageEditActivity activity;
    /**
     * The sticker to apply properties on.
     */
    public final Sticker sticker;

    @Override
    public final void onColorSelected(int progress, boolean isFromUser) {
        ImageEditActivity activity = this.activity;
        Sticker sticker = this.sticker;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        // Colour picks made from code are ignored. Only user changes update the state and
        // recolour the sticker.
        if (isFromUser) {
            // The state is updated before the colour is applied. The sticker must be a
            // TextSticker, or the cast throws.
            activity.updateSticker(false, false, null, null, null);
            ((TextSticker) sticker).setStrokeColor(progress);
            FrameLayout layout = activity.stickerView;
            if (layout != null) {
                layout.invalidate();
            }
        }
    }

    /**
     * Instantiates a new sticker seek listener.
     */
    public StickerSeekListener(ImageEditActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }
}
