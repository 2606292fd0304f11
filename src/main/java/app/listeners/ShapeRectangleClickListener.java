/*
 * Runs one of four click actions by action code: 0 selects the rectangle blur shape in the collage
 * image editor, 1 opens the thumbnail editor's remove-watermark dialog, 2 shows a short toast on
 * the main screen, and any other code returns from the image preview to the main screen. The
 * stored activity is cast to the type each branch needs, so it must match the code.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShapeRectangleClickListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    public final Object target;

    public ShapeRectangleClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CollageImageEditActivity activity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Mirrors the square listener with the roles swapped: rectangle becomes active
                // while square and circle become inactive.
                activity.getBlurSquare().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                activity.getBlurSquare().setImageResource(R.drawable.ic_square_inactive);
                activity.getBlurCircle().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                activity.getBlurCircle().setImageResource(R.drawable.ic_circle_inactive);
                activity.getBlurRectangle().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_active));
                activity.getBlurRectangle().setImageResource(R.drawable.ic_rectangle_active);
                ShapeLayout shapeLayout = activity.shapeLayout;
                Intrinsics.checkNotNull(shapeLayout);
                // The shape layout and the blur slider must both be present, or the null check
                // throws; the slider's value is only set after the shape has changed.
                shapeLayout.setTypeOfShape("rectangle");
                SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_blur_area);
                Intrinsics.checkNotNull(seekBar);
                // Resets the blur slider from rectangleBlurArea, whereas the square listener uses
                // squareBlurArea.
                seekBar.setProgress(activity.rectangleBlurArea);
                return;
            }
            case 1: {
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showRemoveWatermarkDialog(true);
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Activity context = activity;
                // Shows a fixed placeholder message and changes nothing else.
                Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                ShowImageActivity activity = (ShowImageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Activity activity2 = activity;
                // Starts the main screen with a raw flags value that replaces any existing flags,
                // then finishes the preview so it does not stay on the back stack.
                Intent flags = new Intent(activity2, MainActivity.class).setFlags(268468224);
                activity.startActivity(flags);
                activity.finish();
                return;
            }
        }
    }
}
