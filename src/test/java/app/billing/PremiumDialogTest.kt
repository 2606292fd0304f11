/*
 * Runs the whole app in Robolectric under MyApplication and checks the premium dialog against
 * StoreStandIn. It covers the listed prices and discounts, a purchase that does not complete, a
 * recorded subscription read at launch, and a refused store connection. Each test starts and ends
 * an app process through AppHost and resets StoreStandIn afterwards, so a recorded purchase or
 * refusal does not carry into the next test.
 */
package app.billing

import android.view.View
import android.widget.TextView
import app.core3.PrefHelper
import com.android.billingclient.api.StoreStandIn
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PremiumDialogTest {

    @Before
    fun start() = AppHost.startProcess()

    @After
    fun end() {
        StoreStandIn.reset()
        AppHost.endProcess()
    }

    /** Launches the app and presses the dashboard's premium button. */
    private fun openPremium(): Pair<MainActivity, android.app.Dialog> {
        // The launcher activity runs and the clock is advanced before MainActivity opens, so the
        // dashboard is built only after the launch steps have run.
        Robolectric.buildActivity(AppHost.launcherActivity()).setup()
        AppHost.runFor(9)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.premium_lottie_id).performClick()
        AppHost.runFor(1)
        return main to ShadowDialog.getLatestDialog()
    }

    @Test
    fun thePremiumButtonListsTheSubscriptionsAndAPurchaseTheStoreDoesNotCompleteLeavesTheUserUnpaid() {
        val (main, dialog) = openPremium()
        val prices = listOf(R.id.weekly_price_id, R.id.monthly_price_id, R.id.yearly_price_id)
        assertEquals(listOf("USD 1.00", "USD 4.00", "USD 29.00"), prices.map { dialog.findViewById<TextView>(it).text.toString() })
        val discounts = listOf(R.id.monthly_discount_id, R.id.yearly_discount_id)
        assertEquals(listOf("0% Off", "39% Off"), discounts.map { dialog.findViewById<TextView>(it).text.toString() })
        // The monthly plan is the one checked when the dialog opens.
        assertTrue(main.premiumDialog.monthlyRadio.isChecked)

        dialog.findViewById<View>(R.id.contiue_btn_id).performClick()
        AppHost.runFor(1)
        // Pressing continue without a completed purchase leaves premium off, keeps the dialog open
        // and shows no toast.
        assertFalse(PrefHelper.getInstance(main).isPremium)
        assertTrue(dialog.isShowing)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun aSubscriptionTheStoreHoldsMakesTheUserPremiumAtTheNextLaunch() {
        // The purchase is recorded before the launcher activity starts, so the launch finds a
        // monthly subscription and turns premium on.
        StoreStandIn.recordPurchase("com.tm.monthly")
        val splash = Robolectric.buildActivity(AppHost.launcherActivity()).setup().get()
        AppHost.runFor(9)
        assertTrue(PrefHelper.getInstance(splash).isPremium)
    }

    @Test
    fun withoutTheStoreContinueSaysSomethingWentWrongAndTheUserStaysUnpaid() {
        // With connections refused, pressing continue ends in a toast with the failure message.
        StoreStandIn.refuseConnections(true)
        val (main, dialog) = openPremium()
        dialog.findViewById<View>(R.id.contiue_btn_id).performClick()
        AppHost.runFor(1)
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertFalse(PrefHelper.getInstance(main).isPremium)
    }
}
