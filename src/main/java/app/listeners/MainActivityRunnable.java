/*
 * Runnable that, when run, has the main activity's premium dialog helper show the premium dialog
 * for that same activity; it keeps no other state.
 */
package app.listeners;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getPremiumDialog().showPremiumDialog(mainActivity);
    }
}
