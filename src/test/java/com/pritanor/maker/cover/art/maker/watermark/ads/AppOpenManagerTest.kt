package com.pritanor.maker.cover.art.maker.watermark.ads

import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AppOpenManagerTest {

    @Before
    fun start() {
        AppHost.startProcess()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }

    @After
    fun end() = AppHost.endProcess()

    @Test
    fun theAppOpenAdShowsWhenTheAppComesBackToTheForeground() {
        val splash = Robolectric.buildActivity(AppHost.launcherActivity()).setup()
        AppHost.runFor(9)
        splash.pause().stop()
        AppHost.runFor(1)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.runFor(1)
        val seen = ShadowLog.getLogsForTag("AppOpenAdManager").map { it.msg }
        assertEquals(listOf("ad showed on full screen.", "ad dismissed."), seen.filter { it.startsWith("ad s") || it.startsWith("ad d") })
        val loading = ShadowDialog.getLatestDialog()
        assertNotNull(loading.findViewById<View>(R.id.ic_))
        assertFalse(loading.isShowing)
    }
}
