/*
 * Sends four unrelated clicks through one listener by action code. Action 0 switches the collage
 * editor's bottom panel to filters, and action 1 selects the rectangle blur shape in the thumbnail
 * editor. Action 2 dismisses a dialog, and any other code starts the gallery flow from cover-size
 * selection. The host is cast to the activity or dialog that the action expects, so a host of
 * another type throws ClassCastException when clicked.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SelectCoverSizeActivity;

import kotlin.jvm.internal.Intrinsics;
import app.core3.AppPreference;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object host;

    public MultiActionClickListener2(Object obj, int i) {
        this.action = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 1 and 2 have their own branches; any other value runs the default.
        switch (this.action) {
            case 0:
                CollageImageEditActivity collageImageEditActivity = (CollageImageEditActivity) this.host;
                Intrinsics.checkNotNullParameter(collageImageEditActivity, "this$0");
                // Swaps tab styling so the filter tab shows the red background with white text and
                // the overlay tab goes back to the grey style.
                collageImageEditActivity.getTvSelectOverlayTab().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_text_option));
                collageImageEditActivity.getTvSelectOverlayTab().setTextColor(collageImageEditActivity.getResources().getColor(R.color.toolbar_icon_color_grey));
                collageImageEditActivity.getTvSelectFilterTab().setBackground(collageImageEditActivity.getResources().getDrawable(R.drawable.rounded_background_text_option_red));
                collageImageEditActivity.getTvSelectFilterTab().setTextColor(collageImageEditActivity.getResources().getColor(R.color.white));
                collageImageEditActivity.getSeekbarOverLay().setVisibility(View.GONE);
                // The overlay list is hidden before the filter list is checked, so a null
                // filtersTypeList leaves neither list visible and throws
                // UninitializedPropertyAccessException. The exception messages name rvOverLay and
                // rvFilterTab rather than the field names.
                ViewGroup overlayList = collageImageEditActivity.blendList;
                if (overlayList != null) {
                    overlayList.setVisibility(View.GONE);
                    ViewGroup filterTabs = collageImageEditActivity.filtersTypeList;
                    if (filterTabs != null) {
                        filterTabs.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvFilterTab");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvOverLay");
                    throw null;
                }
            case 1:
                EditAbleThumbnailActivity editAbleThumbnailActivity = (EditAbleThumbnailActivity) this.host;
                Intrinsics.checkNotNullParameter(editAbleThumbnailActivity, "this$0");
                // Does the same three-button swap as the image editor's rectangle choice, but on
                // EditAbleThumbnailActivity: rectangle active, square and circle inactive.
                editAbleThumbnailActivity.getBlurSquare().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                editAbleThumbnailActivity.getBlurSquare().setImageResource(R.drawable.ic_square_inactive);
                editAbleThumbnailActivity.getBlurCircle().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                editAbleThumbnailActivity.getBlurCircle().setImageResource(R.drawable.ic_circle_inactive);
                editAbleThumbnailActivity.getBlurRectangle().setBackground(editAbleThumbnailActivity.getResources().getDrawable(R.drawable.ic_bg_active));
                editAbleThumbnailActivity.getBlurRectangle().setImageResource(R.drawable.ic_rectangle_active);
                ShapeLayout shapeLayout = editAbleThumbnailActivity.shapeLayout;
                // Throws NullPointerException if shapeLayout is unset, after the buttons were
                // already restyled.
                Intrinsics.checkNotNull(shapeLayout);
                shapeLayout.setTypeOfShape("rectangle");
                ((SeekBar) editAbleThumbnailActivity.findViewById(R.id.seekbar_blur_area)).setProgress(editAbleThumbnailActivity.rectangleBlurArea);
                return;
            case 2:
                // Action 2 only closes the dialog passed as host.
                AlertDialog alertDialog = (AlertDialog) this.host;
                Intrinsics.checkNotNullParameter(alertDialog, "$builder");
                alertDialog.dismiss();
                return;
            default:
                SelectCoverSizeActivity selectCoverSizeActivity = (SelectCoverSizeActivity) this.host;
                Intrinsics.checkNotNullParameter(selectCoverSizeActivity, "this$0");
                // Passes 0 for both ratio_height and ratio_width before opening the gallery, so a
                // ratio saved by an earlier choice is not carried into this flow.
                AppPreference.saveInt(selectCoverSizeActivity, 0, "ratio_height");
                AppPreference.saveInt(selectCoverSizeActivity, 0, "ratio_width");
                selectCoverSizeActivity.startActivity(new Intent(selectCoverSizeActivity, GalleryTemplateActivity.class));
                return;
        }
    }
}
