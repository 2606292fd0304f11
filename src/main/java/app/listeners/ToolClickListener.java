/*
 * Handles three editor controls, picked by branch. Branch 0 steps the neon text size down in the
 * collage editor and rescales the given sticker. Branch 1 toggles underline on a text sticker in
 * ImageEditActivity and updates its button. Other values pass a clicked sticker image to the
 * adapter's listener. Both stored objects are cast per branch, so their order and types must match
 * the chosen action. Branch 0 calls pushUndoState and branch 1 calls updateSticker before any
 * change.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.adapter.StickerImageAdapter;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import java.util.Objects;

public final class ToolClickListener implements View.OnClickListener {
    // Selects which of the click actions this listener performs.
    public final int branch;
    public final Object first;
    public final Object second;

    public ToolClickListener(Object first, Object second, int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int i = this.branch;
        if (i == 0) {
            CollageImageEditActivity collageActivity = (CollageImageEditActivity) this.first;
            Sticker sticker = (Sticker) this.second;
            // This is called before the bounds checks, so it runs even when the size is already 0
            // and nothing else changes.
            collageActivity.pushUndoState(false, false, null, null, null, null);
            if (collageActivity.getSeekbarNeonTextSize().getProgress() < 0) {
                collageActivity.getSeekbarNeonTextSize().setProgress(0);
                return;
            } else if (collageActivity.getSeekbarNeonTextSize().getProgress() == 0) {
                collageActivity.getBtnDecreaseNeonTextSize().setEnabled(false);
                collageActivity.getBtnDecreaseNeonTextSize().setClickable(false);
                return;
            } else {
                collageActivity.getSeekbarNeonTextSize().setProgress(collageActivity.getSeekbarNeonTextSize().getProgress() - 1);
                // Maps the progress 0..100 to a scale of 0..2.
                float prog = (((float) collageActivity.getSeekbarNeonTextSize().getProgress()) / 100.0f) * 2.0f;
                if (prog < 0.0f) {
                    prog = 0.5f;
                }
                // If the sticker view is null, only the seek bar moves.
                StickerView stickerView = collageActivity.stickerView;
                if (stickerView != null) {
                    stickerView.setStickerScale(sticker, prog);
                }
                return;
            }
        } else if (i != 1) {
            Drawable drawable = (Drawable) this.first;
            StickerImageAdapter adapter = (StickerImageAdapter) this.second;
            // A null drawable is ignored. Any exception from the listener, including a null view,
            // is logged.
            if (drawable != null) {
                try {
                    Objects.requireNonNull(view);
                    adapter.listener.onImageClick(view, drawable);
                } catch (Exception e) {
                    Log.e("ToolClickListener", "Image click handling failed", e);
                }
            }
        } else {
            ImageEditActivity editActivity = (ImageEditActivity) this.first;
            Sticker sticker = (Sticker) this.second;
            editActivity.updateSticker(false, false, null, null, null);
            TextSticker textSticker = (TextSticker) sticker;
            // Objects.equals treats a null underline value as not FALSE, so null goes to the else
            // branch and becomes FALSE.
            if (Objects.equals(textSticker.isUnderline(), Boolean.FALSE)) {
                textSticker.setUnderline(Boolean.TRUE);
                // The button's background and icon are swapped to match the new underline state.
                editActivity.getIbTextStyleUnderLine().setBackground(editActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                editActivity.getIbTextStyleUnderLine().setImageResource(R.drawable.ic_underline_selected);
            } else {
                textSticker.setUnderline(Boolean.FALSE);
                editActivity.getIbTextStyleUnderLine().setBackground(editActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                editActivity.getIbTextStyleUnderLine().setImageResource(R.drawable.ic_underline);
            }
            // The sticker view is redrawn so the underline change appears.
            FrameLayout frameLayout = editActivity.stickerView;
            if (frameLayout != null) {
                frameLayout.invalidate();
            }
        }
    }
}
