package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Class ActionClickListeners.
 * This is action click listener and can transfer functionality can registered on more than one action.
 */
public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Selects the action to run.
     */
    public final int caller;
    /**
     * The parent activity.
     */
    public final Object activity;
    /**
     * The object of activity.
     * Can be used for single object also.
     */
    public final Object payload;

    /**
     * Instantiates a new action click listeners.
     */
    public ActionClickListener5(AppCompatActivity activity, Object obj, int integer) {
        // Caller 0 expects an EditAbleThumbnailActivity with a Sticker payload, and 1 expects an
        // ImageEditActivity with a Sticker. Any other value expects a ShowImageActivity with an
        // AlertDialog payload.
        this.caller = integer;
        this.activity = activity;
        this.payload = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (caller) {
            case 0: {
                // In case of Edit able Thumbnails activity
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.activity;
                Sticker sticker = (Sticker) this.payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                // The sticker state is saved before the caps setting is toggled.
                activity.saveStickerState(false, false, null, null, null, null);
                // The payload must be a TextSticker. A null all-caps value does not equal false,
                // so it takes the else branch and turns caps off.
                if (Intrinsics.areEqual(((TextSticker) sticker).allCaps, false)) {
                    ((TextSticker) sticker).setAllCaps(true);
                    activity.getIbTextStyleSmall().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    activity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case);
                    activity.getIbTextStyleCapital().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    activity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_selected);
                } else {
                    ((TextSticker) sticker).setAllCaps(false);
                    // Turning caps off only resets the capital button; the small-case button keeps
                    // its current look.
                    activity.getIbTextStyleCapital().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    activity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_case);
                }
                FrameLayout layout = activity.stickerView;
                if (layout != null) {
                    layout.invalidate();
                }
                break;
            }
            case 1: {
                // In case of Image Edit Activity
                ImageEditActivity activity = (ImageEditActivity) this.activity;
                Sticker sticker = (Sticker) this.payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                // The sticker state is updated before the neon size progress changes.
                activity.updateSticker(false, false, null, null, null);
                // Progress above 100 is pulled back to 100 without rescaling. Exactly 100 disables
                // the neon size's increase button. Below 100, progress rises by 1 and scale =
                // progress / 100 * 2, so 50 becomes 51 and gives a scale of 1.02.
                if (activity.getSeekbarNeonTextSize().getProgress() > 100) {
                    activity.getSeekbarNeonTextSize().setProgress(100);
                } else if (activity.getSeekbarNeonTextSize().getProgress() == 100) {
                    activity.getBtnIncreaseNeonTextSize().setEnabled(false);
                    activity.getBtnIncreaseNeonTextSize().setClickable(false);
                } else {
                    activity.getSeekbarNeonTextSize().setProgress(activity.getSeekbarNeonTextSize().getProgress() + 1);
                    float v = activity.getSeekbarNeonTextSize().getProgress() / 100.0F * 2.0F;
                    float updatedScale = v;
                    if (v < 0.0F) {
                        updatedScale = 0.5F;
                    }

                    StickerView stickerView = activity.stickerView;
                    Intrinsics.checkNotNull(stickerView);
                    stickerView.setStickerScale(sticker, updatedScale);
                }
                break;
            }
            default: {
                // In case of Show Image activity
                ShowImageActivity activity = (ShowImageActivity) this.activity;
                AlertDialog builder = (AlertDialog) this.payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(builder, "$builder");
                Boolean exists;
                // A null imgFile leaves exists null, and the check below then throws before any
                // toast is shown.
                if (activity.imgFile != null) {
                    exists = activity.imgFile.exists();
                } else {
                    exists = null;
                }

                Intrinsics.checkNotNull(exists);
                if (exists) {
                    File imageFile = activity.imgFile;
                    if (imageFile != null) {
                        imageFile.delete();
                    }
                    Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Image did not found", Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed in both outcomes, then MainActivity is started and this
                // activity finishes.
                builder.dismiss();
                activity.startActivity((new Intent(activity, MainActivity.class)).setFlags(0x10008000));
                activity.finish();
                activity.finish();
                break;
            }

        }
    }
}
