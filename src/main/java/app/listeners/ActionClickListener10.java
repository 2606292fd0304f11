/*
 * Runs one of three click actions, chosen by the integer type fixed at construction, and casts the
 * two stored objects to whatever that action needs. Type 0 applies a shadow step of 4 to a collage
 * text sticker and redraws the sticker view. Type 1 raises the neon text size seekbar by one and
 * rescales the sticker. Any other type closes a dialog and leaves the image editor. The objects
 * passed must match the type, since an unchecked cast fails at click time.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener10 implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object activity;

    public ActionClickListener10(Object target, AppCompatActivity activity, int type) {
        this.type = type;
        this.target = target;
        this.activity = activity;
    }

    /**
     * This constructor always selects the neon size step (type 1), with the sticker stored as the
     * target.
     */
    public ActionClickListener10(EditAbleThumbnailActivity activity, Sticker sticker) {
        this.type = 1;
        this.activity = activity;
        this.target = sticker;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                Sticker newText = (Sticker) target;
                CollageImageEditActivity imageEditActivity = (CollageImageEditActivity) activity;
                // Each Intrinsics check fails fast on a null value, before any sticker or view is
                // touched.
                Intrinsics.checkNotNullParameter(newText, "$sticker");
                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                ((TextSticker) newText).nudgeShadow(4);
                FrameLayout frameLayout = imageEditActivity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                }
                break;

            case 1:
                EditAbleThumbnailActivity editActivity = (EditAbleThumbnailActivity) activity;
                Sticker sticker = (Sticker) target;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");

                // State is saved before the seekbar moves, so it reflects the sticker before this
                // click. This holds even when the click only clamps the value or disables the
                // button.
                editActivity.saveStickerState(false, false, null, null, null, null);

                // Progress above 100 is clamped without rescaling; at exactly 100 the increase
                // button is disabled and the scale stays as it is.
                if (editActivity.getSeekbarNeonTextSize().getProgress() > 100) {
                    editActivity.getSeekbarNeonTextSize().setProgress(100);
                } else if (editActivity.getSeekbarNeonTextSize().getProgress() == 100) {
                    editActivity.getBtnIncreaseNeonTextSize().setEnabled(false);
                    editActivity.getBtnIncreaseNeonTextSize().setClickable(false);
                } else {
                    editActivity.getSeekbarNeonTextSize().setProgress(editActivity.getSeekbarNeonTextSize().getProgress() + 1);
                    // Scale is progress/100*2, so 49 becomes 50 and gives 1.0, and the cap of 100
                    // gives at most 2.0.
                    float scaleValue = (((float) editActivity.getSeekbarNeonTextSize().getProgress()) / 100.0f) * 2.0f;
                    if (scaleValue < 0.0f) {
                        scaleValue = 0.5f;
                    }
                    StickerView stickerView = editActivity.stickerView;
                    Intrinsics.checkNotNull(stickerView);
                    stickerView.setStickerScale(sticker, scaleValue);
                }
                break;

            default:
                AlertDialog dialog = (AlertDialog) target;
                ImageEditActivity imageEditActivity1 = (ImageEditActivity) activity;
                Intrinsics.checkNotNullParameter(dialog, "$builder");
                Intrinsics.checkNotNullParameter(imageEditActivity1, "this$0");
                // The dialog is dismissed before the activity closes, so its window is not left
                // attached to a finishing activity.
                dialog.dismiss();
                imageEditActivity1.onBackPressed();
                imageEditActivity1.finish();
                break;
        }
    }
}
