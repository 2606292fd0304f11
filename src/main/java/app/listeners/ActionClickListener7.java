/*
 * Serves as one click handler for three screens, and the action code picks both the branch and the
 * type the stored activity is cast to. Code 0 refreshes the gallery template list, 1 toggles the
 * lock on the image editor's current sticker, and any other code opens the rate-us dialog from the
 * main screen's drawer. Branch 0 and the default log a Firebase Analytics event named after the
 * tapped control before doing their work. Branch 1 writes the sticker's lock flag, then redraws
 * the sticker view and refreshes the layers adapter so the layer list shows the new state.
 */
package app.listeners;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener7 implements View.OnClickListener
{
	/**
	 * Selects the branch in onClick. The activity passed in must match it (GalleryTemplateActivity
	 * for 0, ImageEditActivity for 1, MainActivity otherwise), or the cast throws
	 * ClassCastException.
	 */
	public final int action;
	public final Object activity;

	public ActionClickListener7(AppCompatActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		switch(action)
		{
			case 0 :
				GalleryTemplateActivity galleryActivity = (GalleryTemplateActivity) activity;
				Intrinsics.checkNotNullParameter(galleryActivity, "this$0");
				Bundle bundle = new Bundle();
				bundle.putString("btnRefreshGalleryTemplateAct", "btnRefreshGalleryTemplateAct");
				FirebaseAnalytics.getInstance(galleryActivity)
						.logEvent("btnRefreshGalleryTemplateAct", bundle);
				galleryActivity.observeToken();
				return;

			case 1 :
				ImageEditActivity imageActivity = (ImageEditActivity) activity;
				Intrinsics.checkNotNullParameter(imageActivity, "this$0");
				// Flips the flag in place, so getCurrentSticker() must return the same non-null
				// sticker on each of these calls. The icon below is picked from the new value, so
				// a flag that becomes true shows ic_lock_active.
				imageActivity.getCurrentSticker().isLocked = !imageActivity.getCurrentSticker().isLocked;

				if(imageActivity.getCurrentSticker().isLocked)
					imageActivity.getIvLockedLayer().setImageResource(R.drawable.ic_lock_active);
				else
					imageActivity.getIvLockedLayer().setImageResource(R.drawable.ic_lock);

				FrameLayout stickerLayout = imageActivity.stickerView;
				if(stickerLayout != null)
					stickerLayout.invalidate();

				imageActivity.getLayersAdapter().notifyDataSetChanged();
				return;

			default :
				MainActivity mainActivity = (MainActivity) activity;
				Intrinsics.checkNotNullParameter(mainActivity, "this$0");
				Bundle bundle1 = new Bundle();
				bundle1.putString("tvNavRateUs", "tvNavRateUs");
				FirebaseAnalytics.getInstance(mainActivity).logEvent("tvNavRateUs", bundle1);
				DrawerLayout drawerLayout = mainActivity.drawerLayout;
				// An unset drawerLayout ends the click with an exception before any dialog is
				// built.
				if(drawerLayout != null)
					drawerLayout.closeDrawer(Gravity.START);
				else
				{
					Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
					throw null;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.CustomAlertDialog);
				LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
				View dialogView = layoutInflater.inflate(R.layout.rating_dialoug, null);
				Intrinsics.checkNotNullExpressionValue(dialogView, "layoutInflater\n         …       null\n            )");
				builder.setView(dialogView);
				// Together with setCanceledOnTouchOutside(false) below, this stops the back key
				// and taps outside from closing the dialog.
				builder.setCancelable(false);
				Button submitButton = (Button) dialogView.findViewById(R.id.submit);
				Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_rating);
				RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.rating_bar);
				AlertDialog dialog = builder.create();
				Intrinsics.checkNotNullExpressionValue(dialog, "dialog.create()");
				// The bar is limited to five stars here, whatever the inflated layout declares.
				ratingBar.setNumStars(5);
				// The dialog is created before the buttons are wired because both listeners are
				// given this instance.
				cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 2));
				submitButton.setOnClickListener(new RatingDialogClickListener(ratingBar, mainActivity, dialog));
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				return;
		}
	}
}
