/*
 * Handles two clicks, chosen by mode. Mode 0 asks to reset a CollageImageEditActivity, and any
 * other mode leaves the onboarding screen. The reset path logs a Firebase event and shows a toast
 * when both the undo and redo lists are empty. Otherwise it shows a reset dialog whose cancel
 * button gets a DialogButtonClickListener and whose confirm button gets a
 * CollageControlClickListener, both holding the dialog. The onboarding path reads the
 * is_first_time_app_launched flag in AppPreference to decide between opening MainActivity and
 * going back.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.OnBoardingActivity;

import app.core3.AppPreference;
import app.model.StickerModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * The target is held as Object and cast in each case, so mode 0 needs a CollageImageEditActivity
 * and any other mode needs an OnBoardingActivity, or the cast throws ClassCastException.
 */
public final class ResetOnboardingClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ResetOnboardingClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CollageImageEditActivity collageImageEditActivity = (CollageImageEditActivity) target;
                Intrinsics.checkNotNullParameter(collageImageEditActivity, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("btnResetCollageAct", "btnResetCollageAct");
                FirebaseAnalytics.getInstance(collageImageEditActivity).logEvent("btnResetCollageAct", bundle);

                // Without any undo or redo history there is nothing to reset
                ArrayList<StickerModel> undoArrayList = collageImageEditActivity.undoArrayList;
                // A null undo or redo list throws UninitializedPropertyAccessException, and the
                // throw null after it is never reached.
                if (undoArrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                    throw null;
                }
                if (undoArrayList.size() <= 0) {
                    ArrayList<StickerModel> redoList = collageImageEditActivity.redoList;
                    if (redoList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                        throw null;
                    }
                    // Example: an empty undo list with one redo entry still opens the dialog; only
                    // two empty lists end at the toast.
                    if (redoList.size() <= 0) {
                        Toast.makeText(collageImageEditActivity, "Please make some changes first to reset", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(collageImageEditActivity, R.style.CustomAlertDialog);
                View inflate = collageImageEditActivity.getLayoutInflater().inflate(R.layout.reset_alert_dialog, null);
                Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater\n         \u2026ull\n                    )");
                builder2.setView(inflate);
                // A back press or an outside touch does not close this dialog.
                builder2.setCancelable(false);
                Button btnCancelDelete = (Button) inflate.findViewById(R.id.btn_cancel_delete);
                Button btnConfirmDelete = (Button) inflate.findViewById(R.id.btn_confirm_delete);

                // The dialog is created before the listeners because both of them receive it, and
                // it is shown only after both are attached.
                Dialog create = builder2.create();
                Intrinsics.checkNotNullExpressionValue(create, "dialog.create()");
                btnCancelDelete.setOnClickListener(new DialogButtonClickListener(create, 0));
                btnConfirmDelete.setOnClickListener(new CollageControlClickListener(collageImageEditActivity, create, 1));
                create.show();
                return;
            }
            default: {
                OnBoardingActivity onBoardingActivity = (OnBoardingActivity) target;
                Intrinsics.checkNotNullParameter(onBoardingActivity, "this$0");
                // When the flag reads false, it is saved as true before MainActivity opens and
                // onboarding finishes, so later visits find it true. In that case the click acts
                // as a back press.
                if (!AppPreference.getBoolean(onBoardingActivity, "is_first_time_app_launched")) {
                    AppPreference.saveBoolean(onBoardingActivity, true, "is_first_time_app_launched");
                    onBoardingActivity.startActivity(new Intent(onBoardingActivity, MainActivity.class));
                    onBoardingActivity.finish();
                } else {
                    onBoardingActivity.onBackPressed();
                }
                return;
            }
        }
    }
}
