/*
 * Two click handlers share this class, chosen by kind. Kind 0 calls nudgeShadow(3) on a text
 * sticker and redraws ImageEditActivity's sticker view. Any other kind forwards the clicked view
 * and a drawable to a ColorAdapter's selection listener. The fields are typed as Object, and each
 * case casts them to what it needs.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import app.adapter.ColorAdapter;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerOptionClickListener implements View.OnClickListener {

    public final Object sticker;
    public final Object target;
    // selects which of the merged handlers runs
    public final int kind;

    public StickerOptionClickListener(Object sticker, Object target, int kind) {
        this.sticker = sticker;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                Sticker sticker = (Sticker) this.sticker;
                ImageEditActivity activity = (ImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((TextSticker) sticker).nudgeShadow(3);
                FrameLayout frameLayout = activity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                    return;
                } else {
                    return;
                }
            default:
                // In this case sticker holds a Drawable and target holds the adapter; a null
                // drawable turns the click into a no-op.
                Drawable drawable = (Drawable) this.sticker;
                ColorAdapter adapter = (ColorAdapter) this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Any exception raised here is caught and dropped, including the
                // NullPointerException from checkNotNull when v is null or from an unset
                // adapter.listener, so a failed selection leaves no trace.
                try {
                    if (drawable != null) {
                        ColorAdapter.ColorSelectListener colorSelectListener = adapter.listener;
                        Intrinsics.checkNotNull(v);
                        colorSelectListener.onImageSelected(v, drawable);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
