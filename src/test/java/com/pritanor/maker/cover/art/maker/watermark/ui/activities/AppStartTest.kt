/*
 * Checks the app's first-run routing. On the first launch the splash's start button opens
 * onboarding, onboarding's button opens the dashboard, and a second start then goes straight to
 * the dashboard. Each test runs in a fresh emulated process from AppHost, so the app's static
 * holders start empty.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.view.View
import android.widget.Button
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AppStartTest {

    @Before
    fun start() = AppHost.startProcess()

    @After
    fun end() = AppHost.endProcess()

    /** Launches the app as the launcher does, waits for the start button and presses it. */
    private fun pressStart(): String {
        val splash = Robolectric.buildActivity(AppHost.launcherActivity()).setup().get()
        // Nine seconds lets the splash finish its delayed work, so the start button is visible
        // before it is pressed.
        AppHost.runFor(9)
        val start = splash.findViewById<Button>(R.id.btn_start)
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        AppHost.runFor(1)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun theStartButtonLeadsToOnboardingOnTheFirstLaunchAndToTheDashboardAfter() {
        assertEquals(OnBoardingActivity::class.java.name, pressStart())

        // Onboarding is built directly, not from the splash's intent. The second pressStart is
        // expected to skip onboarding once this button has been pressed.
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.btn_get_started).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)

        assertEquals(MainActivity::class.java.name, pressStart())
    }
}
