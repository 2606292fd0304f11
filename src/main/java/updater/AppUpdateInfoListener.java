package updater;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

/**
 * Written for the missing launch-time update check of MainActivity: when Play has an update, the
 * immediate update flow starts (onResume resumes a flow in progress through CallbackAdapter).
 */
public final class AppUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity mainActivity;

    public AppUpdateInfoListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                AppUpdateManager appUpdateManager = mainActivity.appUpdateManager;
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, mainActivity, mainActivity.requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
