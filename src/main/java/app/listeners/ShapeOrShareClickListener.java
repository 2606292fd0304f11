/*
 * Runs one of four click actions by action code on the activity given at construction. Code 0
 * selects the square blur shape in the collage image editor, 1 returns the thumbnail editor from
 * its layers toolbar to the main toolbar, 2 closes the main screen's navigation drawer, and any
 * other code shares the shown image through the system chooser. Each branch casts the stored
 * activity, so the code must match the activity passed in.
 */
package app.listeners;

import androidx.core.view.GravityCompat;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ShowImageActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ShapeOrShareClickListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    public final Object target;

    public ShapeOrShareClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        Uri uri = null;
        switch (i) {
            case 0: {
                CollageImageEditActivity activity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Square gets the active background and icon while circle and rectangle get
                // inactive ones, so exactly one shape button looks selected.
                activity.getBlurSquare().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_active));
                activity.getBlurSquare().setImageResource(R.drawable.ic_square_active);
                activity.getBlurCircle().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                activity.getBlurCircle().setImageResource(R.drawable.ic_circle_inactive);
                activity.getBlurRectangle().setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_inactive));
                activity.getBlurRectangle().setImageResource(R.drawable.ic_rectangle_inactive);
                ShapeLayout shapeLayout = activity.shapeLayout;
                Intrinsics.checkNotNull(shapeLayout);
                // The shape layout must exist or this throws; the shape is set by name before the
                // slider is updated.
                shapeLayout.setTypeOfShape("square");
                // The slider is looked up by id on each click and must be present in the current
                // layout, or the null check below throws.
                SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_blur_area);
                Intrinsics.checkNotNull(seekBar);
                // Resets the blur slider from squareBlurArea, whereas the rectangle listener uses
                // rectangleBlurArea.
                seekBar.setProgress(activity.squareBlurArea);
                return;
            }
            case 1: {
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The layers button click runs its handler first; the two visibility lines after
                // it then fix which toolbar shows.
                activity.getLyButtonLayers().performClick();
                activity.getLyLayersToolbarItems().setVisibility(View.GONE);
                activity.getLyToolbarMainItems().setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DrawerLayout drawerLayout = activity.drawerLayout;
                // A null drawer throws the uninitialized-property exception instead of being
                // skipped.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
            }
            default: {
                ShowImageActivity activity = (ShowImageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Wraps the image's file path in a content URI from the app's file provider so the
                // receiving app reads it through a granted URI rather than a raw path; a path the
                // provider does not cover makes this call throw.
                uri = FileProvider.getUriForFile(activity, "com.pritanor.maker.cover.art.maker.watermark.provider", new File(activity.imageUri));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                // The read grant lets whichever app the user picks open the shared content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", uri);
                activity.startActivity(Intent.createChooser(intent, "Share via "));
                return;
            }
        }
    }
}
