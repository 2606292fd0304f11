/*
 * Click handler for sticker text controls in two editors, chosen by mode. In mode 0 the host is
 * EditAbleThumbnailActivity: sticker state is saved, then an all-caps TextSticker is switched to
 * lower case and the case buttons are restyled, and the sticker view is redrawn. In any other mode
 * the host is ImageEditActivity: the sticker is updated, then the neon text size seekbar steps
 * down by one and the sticker scale is set from the new progress. A host that does not match the
 * mode makes the cast throw.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import android.view.View;
import android.widget.FrameLayout;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StickerCaseListener implements View.OnClickListener {
    public final Object host;
    public final Sticker sticker;
    public final int mode;

    public StickerCaseListener(AppCompatActivity activity, Sticker sticker, int mode) {
        this.mode = mode;
        this.host = activity;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View it) {
        // mode 0: lower-case toggle on the thumbnail editor, otherwise: scale step-down on the image editor
        switch (this.mode){
            case 0: {
                final EditAbleThumbnailActivity _activity = (EditAbleThumbnailActivity) host;
                final Sticker sticker = this.sticker;

                Intrinsics.checkNotNullParameter(_activity, "this$0");

                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                // State is saved before the case changes, whichever branch follows.
                _activity.saveStickerState(false, false, null, null, null, null);
                // areEqual treats a null allCaps as not TRUE, so null takes the else branch. That
                // branch restyles only the small-case button and leaves allCaps as it is.
                if (Intrinsics.areEqual(((TextSticker) sticker).allCaps, Boolean.TRUE)) {
                    ((TextSticker) sticker).setAllCaps(Boolean.FALSE);
                    _activity.getIbTextStyleSmall().setBackground(_activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    _activity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case_selected);
                    _activity.getIbTextStyleCapital().setBackground(_activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    _activity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_case);
                } else {
                    _activity.getIbTextStyleSmall().setBackground(_activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    _activity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case);

                }

                FrameLayout layout = _activity.stickerView;
                if (layout != null) {
                    layout.invalidate();
                }
                break;
            }
            default: {
                final ImageEditActivity imageEditActivity = (ImageEditActivity) host;
                final Sticker sticker = this.sticker;

                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                imageEditActivity.updateSticker(false, false, null, null, null);
                if(imageEditActivity.getSeekbarNeonTextSize().getProgress()<0){
                    imageEditActivity.getSeekbarNeonTextSize().setProgress(0);

                }
                else if(imageEditActivity.getSeekbarNeonTextSize().getProgress()==0){
                    // At zero the decrease button is disabled and the scale is left unchanged.
                    imageEditActivity.getBtnDecreaseNeonTextSize().setEnabled(false);

                    imageEditActivity.getBtnDecreaseNeonTextSize().setClickable(false);
                }
                else {
                    imageEditActivity.getSeekbarNeonTextSize().setProgress(imageEditActivity.getSeekbarNeonTextSize().getProgress() - 1);
                    // Scale is twice the progress taken as a fraction of 100, e.g. progress 51
                    // steps to 50 and gives 2 * 0.5 = 1.0.
                    float s = (2 * (imageEditActivity.getSeekbarNeonTextSize().getProgress() / 100f));
                    // Stepping from 1 to 0 gives a scale of 0, which is replaced by 0.5 so the
                    // sticker keeps a visible size.
                    if( s <= 0){
                        s = 0.5f;
                    }

                    if(imageEditActivity.stickerView !=null){
                        imageEditActivity.stickerView.setStickerScale(sticker, s);
                    }

                }
            }
        }



    }
}
