package com.cynolix.points

import android.content.Intent
import android.os.Looper
import android.view.View
import com.cynolix.main.MainActivity
import com.cynolix.profile.LoyaltyBarcodeActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signInCustomer
import com.cynolix.web.WebActivity
import com.cynolix.welcome.WelcomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 32: the loyalty shortcut opens the POINTS tab with the customer's points, and the barcode on top. */
@RunWith(RobolectricTestRunner::class)
class PointsTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun loyaltyShortcutShowsPointsAndBarcode() {
        signInCustomer()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, Intent("LAUNCHED_FROM_LOYALTY_BARCODE_SHORTCUT")).setup().get()
        val started = mutableListOf<Intent>()
        try {
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                shadowOf(welcome).nextStartedActivity?.let { started += it }
                started.size == 2
            }
        } catch (e: IllegalStateException) {
            throw AssertionError("started only $started", e)
        }
        val byClass = started.associateBy { it.component!!.className }

        val main = Robolectric.buildActivity(MainActivity::class.java, byClass.getValue(MainActivity::class.java.name)).setup().get()
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val points = main.supportFragmentManager.fragments.filterIsInstance<PointsFragment>().firstOrNull()
            points?.view != null && points.binding.stripBinding.valueLabel.text.toString() == "250"
        }
        val points = main.supportFragmentManager.fragments.filterIsInstance<PointsFragment>().first()
        // 250 points: every reward tier is reached
        assertEquals(points.getString(com.cynolix.R.string.all_rewards_reached), points.binding.stripBinding.captionLabel.text.toString())
        points.binding.stripBinding.actionButton.performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val barcode = Robolectric.buildActivity(LoyaltyBarcodeActivity::class.java, byClass.getValue(LoyaltyBarcodeActivity::class.java.name)).setup().get()
        idleUntil { barcode.binding.bodyLayout.visibility == View.VISIBLE }
        assertNotNull(barcode.binding.thumbnailView.drawable)
    }
}
