/*
 * Sets, in one call, the visibility of a given panel and of the activity's text options list and
 * text items layout, each from its own View visibility constant.
 */
package app.listeners;

import android.widget.RelativeLayout;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

public final class PanelVisibilityHelper {
    public static void setPanelVisibilities(RelativeLayout panelLayout, int panelVisibility, EditAbleThumbnailActivity activity, int rvVisibility, int extraVisibility) {
        panelLayout.setVisibility(panelVisibility);
        activity.getRvTextOptions().setVisibility(rvVisibility);
        activity.getTextItemsLayout().setVisibility(extraVisibility);
    }
}
