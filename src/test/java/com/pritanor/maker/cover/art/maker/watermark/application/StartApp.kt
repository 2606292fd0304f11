package com.pritanor.maker.cover.art.maker.watermark.application

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import templateserver.TemplateServer
import java.io.File
import java.io.FileOutputStream

/**
 * README's start: the app run as a device runs it, with the stand-in template server. Not a test
 * (no assertions, and the default test run leaves it out): it launches the launcher activity,
 * presses through the splash and the onboarding, and writes a PNG of each screen to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    private var screen = 0

    private fun show(activityClass: Class<out Activity>, intent: Intent?): Activity {
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        AppHost.runFor(9)
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        FileOutputStream("target/screens/${++screen}-${activityClass.simpleName}.png").use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return activity
    }

    private fun press(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        AppHost.runFor(1)
        return shadowOf(activity).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun run() {
        val server = TemplateServer.start(8090, File("stubs/templateserver/data"))
        ServerSettings.baseUrl = server.baseUrl()
        AppHost.startProcess()
        var next = press(show(AppHost.launcherActivity(), null), R.id.btn_start)
        while (next != null) {
            val activity = show(Class.forName(next.component!!.className) as Class<out Activity>, next)
            next = if (activity.findViewById<View>(R.id.btn_get_started) != null) press(activity, R.id.btn_get_started) else null
        }
        AppHost.endProcess()
        server.stop()
    }
}
