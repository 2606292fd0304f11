package app.listeners;

import android.widget.RelativeLayout;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

/**
 * Sets the corner text tab, text options and text items visibility together. Each argument is a
 * View visibility constant.
 */
public final class ViewVisibilityHelper {
    public static void setVisibilities(RelativeLayout rlCornerTextTab, int i, ImageEditActivity activity, int i2, int i3) {
        rlCornerTextTab.setVisibility(i);
        activity.getTextOptions().setVisibility(i2);
        activity.getLyTextItems().setVisibility(i3);
    }
}
