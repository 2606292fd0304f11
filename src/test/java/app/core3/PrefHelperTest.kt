/*
 * Checks that PrefHelper is one shared instance whose setters and getters use the same shared
 * preferences, so premium status, prices and the first-time flag read the same from any screen.
 */
package app.core3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefHelperTest {

    @Test
    fun oneStoredValueEachWhicheverScreenWritesIt() {
        val context = RuntimeEnvironment.getApplication()
        val prefHelper = PrefHelper.getInstance(context)
        assertSame(prefHelper, PrefHelper.getInstance(context))
        // Clearing the stored values first makes the initial premium read false, whatever earlier
        // tests wrote.
        PrefHelper.prefs.edit().clear().commit()

        assertFalse(prefHelper.isPremium)
        prefHelper.setPremium(true)
        assertTrue(PrefHelper.getInstance(context).isPremium)

        // MainActivity stores the store's prices straight into prefs; the dialog reads them back.
        PrefHelper.prefs.edit().putString("setWeeklyPrice", "$ 1.99").putString("setMonthlyPrice", "$ 4.99")
            .putString("setYearlyPrice", "$ 29.99").putString("CountryPriceCode", "USD").commit()
        // The getters read the same keys that are written straight into prefs above.
        assertEquals("$ 1.99", prefHelper.weeklyPrice)
        assertEquals("$ 4.99", prefHelper.monthlyPrice)
        assertEquals("$ 29.99", prefHelper.yearlyPrice)
        assertEquals("USD", prefHelper.currency)

        // The flag is read back with a default of true, so only a written false passes.
        prefHelper.setFirstTimeOpenPremium(false)
        assertFalse(PrefHelper.prefs.getBoolean("IsFirstTimeOpenPremium", true))
    }
}
