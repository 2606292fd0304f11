/*
 * Routes a click to one of three activity actions by action code: 0 dismisses the collage screen's
 * add-image dialog, 1 asks the collage image editor to show its remove-watermark dialog with true,
 * and any other code opens onboarding from the main screen. The stored activity must match the
 * code, since each branch casts it.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.OnBoardingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityNavClickListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    public final Object target;

    public ActivityNavClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CollageActivity activity = (CollageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Dialog dialog = activity.addImageDialog;
                // The dialog must already be set; a null one throws here rather than being
                // skipped.
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                return;
            }
            case 1: {
                CollageImageEditActivity activity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showRemoveWatermarkDialog(true);
                return;
            }
            default: {
                Activity context = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(context, "this$0");
                // Starts onboarding on top of the main screen without finishing it.
                context.startActivity(new Intent(context, OnBoardingActivity.class));
                return;
            }
        }
    }
}
