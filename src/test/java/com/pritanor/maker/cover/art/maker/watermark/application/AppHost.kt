package com.pritanor.maker.cover.art.maker.watermark.application

import android.app.Activity
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The device's part around the app that Robolectric leaves out: the manifest's providers start
 * with the process (robolectric#8461), and each test's process ends, which here means stopping
 * the Koin that MyApplication starts and forgetting the FirebaseApp.
 */
object AppHost {

    fun startProcess() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    fun endProcess() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    /** The activity the manifest starts from the launcher. */
    @Suppress("UNCHECKED_CAST")
    fun launcherActivity(): Class<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Class.forName(intent.component!!.className) as Class<out Activity>
    }

    /** Lets the main looper run as the clock moves on. */
    fun runFor(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}
