/*
 * A Runnable that, when run, shows MainActivity's premium dialog through getPremiumDialog() and
 * passes the activity itself as the argument.
 */
package app.listeners;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityRunnable2 implements Runnable {
    public final MainActivity activity;
    public MainActivityRunnable2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getPremiumDialog().showPremiumDialog(mainActivity);
    }
}
