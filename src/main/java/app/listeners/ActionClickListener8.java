/*
 * Three unrelated click handlers share this one class, and kind picks which runs, with owner cast
 * to the type that handler needs. Kind 0 closes the layers toolbar of an ImageEditActivity. Kind 1
 * logs an analytics event and opens a delete confirmation for MyCreationActivity. Any other kind
 * swaps a TemplatesAdapter's reward dialog for the premium dialog. An owner of the wrong type for
 * the chosen kind fails with ClassCastException on the first click, not when the listener is
 * built.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MyCreationActivity;

import app.adapter.TemplatesAdapter;
import app.billing.PremiumDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener8 implements View.OnClickListener {

    /**
     * Held as Object so one class can serve several owner types; its runtime type must match what
     * the kind's case casts it to.
     */
    public final Object owner;
    // selects which of the merged handlers runs
    public final int kind;

    public ActionClickListener8(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                ImageEditActivity activity = (ImageEditActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The layers button is clicked in code first so its own handler runs, and only
                // then are the toolbar groups swapped back: layers items hidden, main items shown.
                activity.getButtonLayers().performClick();
                activity.getLyLayersToolbarItems().setVisibility(View.GONE);
                activity.getLyToolbarMainItems().setVisibility(View.VISIBLE);
                return;
            case 1:
                MyCreationActivity creationActivity = (MyCreationActivity) this.owner;
                Intrinsics.checkNotNullParameter(creationActivity, "this$0");

                Bundle params = new Bundle();
                params.putString("btnDeleteMyCreationAct", "btnDeleteMyCreationAct");
                FirebaseAnalytics.getInstance(creationActivity).logEvent("btnDeleteMyCreationAct", params);

                // The dialog is not cancelable, so the back key and outside taps do nothing; only
                // the two buttons wired below act on it.
                AlertDialog.Builder builder = new AlertDialog.Builder(creationActivity, R.style.CustomAlertDialog);
                View layout = creationActivity.getLayoutInflater().inflate(R.layout.delete_alert_dialog, null);
                Intrinsics.checkNotNullExpressionValue(layout, "layoutInflater\n         …   null\n                )");
                builder.setView(layout);
                builder.setCancelable(false);
                Button btn_cancel_delete = layout.findViewById(R.id.btn_cancel_delete);
                Button btn_confirm_delete = layout.findViewById(R.id.btn_confirm_delete);

                Dialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "dialog.create()");

                // Both button listeners receive the same dialog instance, and kind 1 selects their
                // handlers.
                btn_cancel_delete.setOnClickListener((View.OnClickListener) new LockDismissClickListener(dialog, 1));
                btn_confirm_delete.setOnClickListener((View.OnClickListener) new MultiActionClickListener3(creationActivity, dialog, 1));

                // The dialog is built and wired before this check but shown only when filePaths
                // has at least one entry; with an empty list the user gets a toast and the dialog
                // is never shown.
                if (creationActivity.getFilePaths().size() == 0) {
                    Toast.makeText(creationActivity, "Please select images to delete..!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    dialog.show();
                    return;
                }
            default:
                TemplatesAdapter adapter = (TemplatesAdapter) this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                AppCompatDialog appCompatDialog = adapter.rewardDialog;
                // rewardDialog and adsHelper must both be set before this click, or checkNotNull
                // throws; adapter.activity is cast to AppCompatActivity for the premium dialog.
                Intrinsics.checkNotNull(appCompatDialog);
                appCompatDialog.dismiss();
                PremiumDialog adsHelper = adapter.adsHelper;
                Intrinsics.checkNotNull(adsHelper);
                adsHelper.showPremiumDialog((AppCompatActivity) adapter.activity);
                return;
        }
    }
}
