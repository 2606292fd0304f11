/*
 * Handles two clicks chosen by the action code. Action 0 selects the rectangle blur shape in the
 * image editor, and any other code goes back from the creations screen after logging a Firebase
 * Analytics event. The host must be the matching activity for its action, or the cast throws
 * ClassCastException.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MyCreationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object host;

    public ToolbarClickListener2(AppCompatActivity appCompatActivity, int i) {
        this.action = i;
        this.host = appCompatActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only code 0 selects the rectangle; every other value takes the back path.
        switch (this.action) {
            case 0:
                ImageEditActivity imageEditActivity = (ImageEditActivity) this.host;
                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                // Rectangle becomes active and square and circle inactive, by changing each
                // button's background and icon.
                imageEditActivity.getBlurSquare().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                imageEditActivity.getBlurSquare().setImageResource(R.drawable.ic_square_inactive);
                imageEditActivity.getBlurCircle().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                imageEditActivity.getBlurCircle().setImageResource(R.drawable.ic_circle_inactive);
                imageEditActivity.getBlurRectangle().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.ic_bg_active));
                imageEditActivity.getBlurRectangle().setImageResource(R.drawable.ic_rectangle_active);
                ShapeLayout shapeLayout = imageEditActivity.shapeLayout;
                // A null shapeLayout throws NullPointerException after the buttons have been
                // restyled.
                Intrinsics.checkNotNull(shapeLayout);
                shapeLayout.setTypeOfShape("rectangle");
                ((SeekBar) imageEditActivity.findViewById(R.id.seekbar_blur_area)).setProgress(imageEditActivity.rectangleBlurArea);
                return;
            default:
                MyCreationActivity myCreationActivity = (MyCreationActivity) this.host;
                Intrinsics.checkNotNullParameter(myCreationActivity, "this$0");
                // The same string serves as event name, bundle key and value. Logging happens
                // before onBackPressed, so it runs even if going back ends the activity.
                Bundle bundle = new Bundle();
                bundle.putString("btnBackMyCreationAct", "btnBackMyCreationAct");
                FirebaseAnalytics.getInstance(myCreationActivity).logEvent("btnBackMyCreationAct", bundle);
                myCreationActivity.onBackPressed();
                return;
        }
    }

}
