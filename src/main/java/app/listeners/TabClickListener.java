/*
 * Handles two editor clicks picked by type. Type 0 passes a fixed action code to the collage
 * editor's sticker view. Any other type switches the image editor's bottom panel from overlay mode
 * to filter mode.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

public final class TabClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * Accepts any AppCompatActivity, but onClick casts it to the collage editor for type 0 and to
     * the image editor otherwise, so a mismatch throws ClassCastException.
     */
    public TabClickListener(AppCompatActivity appCompatActivity, int type) {
        this.type = type;
        this.target = appCompatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CollageImageEditActivity collageActivity = (CollageImageEditActivity) this.target;
                StickerView stickerView = collageActivity.stickerView;
                // If the collage editor has no sticker view yet, the click is ignored.
                if (stickerView != null) {
                    stickerView.applyAction(4);
                    return;
                }
                return;
            default:
                ImageEditActivity imageEditActivity = (ImageEditActivity) this.target;
                // Moves the highlight from the overlay tab to the filter tab: overlay goes grey,
                // filter goes red with white text.
                imageEditActivity.getTvSelectOverlayTab().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.rounded_background_text_option));
                imageEditActivity.getTvSelectOverlayTab().setTextColor(imageEditActivity.getResources().getColor(R.color.toolbar_icon_color_grey));
                imageEditActivity.getTvSelectFilterTab().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.rounded_background_text_option_red));
                imageEditActivity.getTvSelectFilterTab().setTextColor(imageEditActivity.getResources().getColor(R.color.white));
                // 8 is View.GONE and 0 is View.VISIBLE. The overlay seekbar and overlay list hide,
                // and the filter list shows.
                imageEditActivity.getSeekbarOverLay().setVisibility(View.GONE);
                // The overlay list and the filter list are plain fields on the activity, not
                // getters, so they must be set before this click arrives or the call throws
                // NullPointerException.
                ViewGroup viewGroup = imageEditActivity.rvOverLay;
                viewGroup.setVisibility(View.GONE);
                ViewGroup viewGroup2 = imageEditActivity.rvFilterTab;
                viewGroup2.setVisibility(View.VISIBLE);
                return;
        }
    }
}
