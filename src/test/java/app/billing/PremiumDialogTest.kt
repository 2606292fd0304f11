package app.billing

import android.view.View
import android.widget.TextView
import app.core3.PrefHelper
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
    fun end() = AppHost.endProcess()

    @Test
    fun thePremiumButtonListsTheSubscriptionsAndAPurchaseTheStoreDoesNotCompleteLeavesTheUserUnpaid() {
        Robolectric.buildActivity(AppHost.launcherActivity()).setup()
        AppHost.runFor(9)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.premium_lottie_id).performClick()
        AppHost.runFor(1)
        val dialog = ShadowDialog.getLatestDialog()
        val prices = listOf(R.id.weekly_price_id, R.id.monthly_price_id, R.id.yearly_price_id)
        assertEquals(listOf("USD 1.00", "USD 4.00", "USD 29.00"), prices.map { dialog.findViewById<TextView>(it).text.toString() })

        dialog.findViewById<View>(R.id.contiue_btn_id).performClick()
        AppHost.runFor(1)
        assertFalse(PrefHelper.getInstance(main).isPremium)
        assertTrue(dialog.isShowing)
        assertNull(ShadowToast.getLatestToast())
    }
}
