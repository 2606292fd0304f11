package app.listeners;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

/**
 * Sets the corner text tab (the collage editor: the neon options), text options and text items
 * visibility together. Each argument is a View visibility constant.
 */
public final class ViewVisibilityHelper {
    public static void setVisibilities(RelativeLayout rlCornerTextTab, int i, ImageEditActivity activity, int i2, int i3) {
        rlCornerTextTab.setVisibility(i);
        activity.getTextOptions().setVisibility(i2);
        activity.getLyTextItems().setVisibility(i3);
    }

    public static void setVisibilities(LinearLayout lyNeonOptionsMain, int i, CollageImageEditActivity activity, int i2, int i3) {
        lyNeonOptionsMain.setVisibility(i);
        activity.getTextOptionsRecycler().setVisibility(i2);
        activity.getLyTextItems().setVisibility(i3);
    }
}
