/*
 * Handles either a dialog dismiss or the circle choice in the image editor's blur-shape picker,
 * depending on the action code. The host is cast to the type that action expects.
 */
package app.listeners;

import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CircleShapeClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public CircleShapeClickListener(Object obj, int i) {
        this.action = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 expects an AlertDialog host; every other value expects ImageEditActivity.
        switch (this.action) {
            case 0:
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) 
                 this.host;
                Intrinsics.checkNotNullParameter(alertDialog, "$builder");
                alertDialog.dismiss();
                return;
            default:
                ImageEditActivity imageEditActivity = (ImageEditActivity) this.host;
                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                // Marks circle active and square and rectangle inactive by swapping both
                // background and icon, so one of the three looks selected.
                imageEditActivity.getBlurSquare().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                imageEditActivity.getBlurSquare().setImageResource(R.drawable.ic_square_inactive);
                imageEditActivity.getBlurCircle().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.ic_bg_active));
                imageEditActivity.getBlurCircle().setImageResource(R.drawable.ic_circle_active);
                imageEditActivity.getBlurRectangle().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                imageEditActivity.getBlurRectangle().setImageResource(R.drawable.ic_rectangle_inactive);
                ShapeLayout shapeLayout = imageEditActivity.shapeLayout;
                // A null shapeLayout throws NullPointerException here, after the buttons have
                // already been restyled.
                Intrinsics.checkNotNull(shapeLayout);
                shapeLayout.setTypeOfShape("circle");
                ((SeekBar) imageEditActivity.findViewById(R.id.seekbar_blur_area)).setProgress(imageEditActivity.circleBlurArea);
                return;
        }
    }
}
