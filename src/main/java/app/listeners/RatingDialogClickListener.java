/*
 * Acts on the rating chosen in a rate-the-app dialog when its button is clicked. A rating above 0
 * and below 3 opens an email chooser addressed to the app's feedback address. A rating of 0 only
 * asks the user to rate, and 3 or more opens the app's store page. The dialog is dismissed in the
 * email and store cases.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

public final class RatingDialogClickListener implements View.OnClickListener {
    public final RatingBar ratingBar;
    public final MainActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        RatingBar bar = this.ratingBar;
        MainActivity mainActivity = this.activity;
        AlertDialog builder = this.dialog;
        // For example, 2.5 goes to email, 3.0 to the store, and 0 to the toast below.
        if (bar.getRating() > 0.0f && bar.getRating() < 3.0f) {
            // Low rating: ask for feedback by email instead of the store.
            Intent email = new Intent("android.intent.action.SEND");
            email.setType("*/*");
            Resources resources = mainActivity.getResources();
            String string = mainActivity.getResources().getString(R.string.rating_email);
            email.putExtra("android.intent.extra.EMAIL", new String[]{string});
            String str = resources.getString(R.string.app_name) + " FeedBack";
            email.putExtra("android.intent.extra.SUBJECT", str);
            try {
                // Only a missing email handler is caught, and the dialog is dismissed either way.
                mainActivity.startActivity(mainActivity.createShareChooser(email, "Send via email"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mainActivity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
            builder.dismiss();
        } else if (!(bar.getRating() != 0.0f)) {
            Toast.makeText(mainActivity, "Please rate first !", Toast.LENGTH_SHORT).show();
        } else {
            String str = mainActivity.getPackageName();
            try {
                // The market scheme needs a store app. Without one, ActivityNotFoundException
                // falls through to the web page for the same package.
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str));
                mainActivity.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + str));
                mainActivity.startActivity(webIntent);
            }
            builder.dismiss();
        }
    }

    public RatingDialogClickListener(RatingBar ratingBar, MainActivity activity, AlertDialog dialog) {
        this.ratingBar = ratingBar;
        this.activity = activity;
        this.dialog = dialog;
    }
}
