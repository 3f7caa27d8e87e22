/*
 * Drives the loyalty-barcode shortcut end to end under Robolectric against the local backend. It
 * signs in, launches the welcome screen with the shortcut's action and captures the intent it
 * starts through an Instrumentation monitor. MainActivity is then built from that intent. The test
 * waits for the POINTS fragment to show the balance and checks the points strip. It follows each
 * tap into the next screen with next, which pops one started intent at a time, so each click's
 * intent must be consumed before the following click from the same activity.
 */
package com.cynolix.points

import android.app.Activity
import android.app.Instrumentation
import android.app.Instrumentation.ActivityMonitor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.cynolix.R
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.profile.LoyaltyBarcodeActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.cynolix.web.WebActivity
import com.cynolix.welcome.WelcomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The loyalty shortcut opens the POINTS tab with the customer's points, the points pages and the barcode. */
@RunWith(RobolectricTestRunner::class)
class PointsTest {
    /**
     * Starts the local backend before the test and stops it after; signIn and every screen here
     * reach it through server.backend.
     */
    @get:Rule val server = LocalBackendRule()

    /** Runs the main looper [ms] ahead (animations, the debounced clicks' re-enable). */
    private fun advance(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Takes the next intent started from [from], checks that its explicit component is [type],
     * then builds that activity from it through create, start and resume, and runs the looper 300
     * ms so its posted work settles.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Robolectric removes this intent from the shadow's list, so a second call sees the
        // following start or null.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup() runs the lifecycle up to resumed; the returned activity is the one the caller
        // inspects and taps.
        return Robolectric.buildActivity(type, intent).setup().get().also { advance() }
    }

    @Test
    fun loyaltyShortcutShowsPointsPagesAndBarcode() {
        // The user must be signed in before the shortcut launches, since the points tab reads this
        // user's balance.
        signIn(server.backend)
        // the shortcut's back stack is started as a task, which the test sees through a monitor
        var stackRoot: Intent? = null
        // Returning null does not intercept the start; the override only records the intent, and
        // each later start overwrites stackRoot.
        val monitor = object : ActivityMonitor() {
            override fun onStartActivity(intent: Intent): Instrumentation.ActivityResult? = null.also { stackRoot = intent }
        }
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor)
        // The action string is what marks this launch as coming from the loyalty shortcut.
        Robolectric.buildActivity(WelcomeActivity::class.java, Intent("LAUNCHED_FROM_LOYALTY_BARCODE_SHORTCUT")).setup()
        idleUntil { stackRoot != null }
        // Monitors stay registered on the shared Instrumentation, so removing this one keeps later
        // starts from overwriting stackRoot.
        InstrumentationRegistry.getInstrumentation().removeMonitor(monitor)
        // getSerializableExtra(String) is deprecated on newer API levels; the extra must be the
        // POINTS enum value itself.
        @Suppress("DEPRECATION")
        assertEquals(MainNavigationType.POINTS, stackRoot!!.getSerializableExtra("NAVIGATION_DESTINATION_KEY"))

        // Building MainActivity from the captured intent makes it open on the destination carried
        // in that extra.
        val main = Robolectric.buildActivity(MainActivity::class.java, stackRoot).setup().get()
        lateinit var points: PointsFragment
        // Each pass moves the looper 100 ms and looks for the fragment again; points is only
        // assigned inside this condition.
        idleUntil {
            advance(100)
            // The && order matters: points.binding is read only after the fragment and its view
            // were found, so the lateinit is already set.
            main.supportFragmentManager.fragments.filterIsInstance<PointsFragment>().firstOrNull()?.also { points = it }?.view != null &&
                points.binding.stripBinding.valueLabel.text.toString() == "250"
        }
        // a profile not yet completed is offered the complete-profile button
        assertEquals(View.VISIBLE, points.binding.completeProfileCard.completeProfileButton.visibility)
        val strip = points.binding.stripBinding
        // 250 points: every reward level (48, 72, 144) is reached
        assertEquals(points.getString(R.string.all_rewards_reached), strip.captionLabel.text.toString())
        // The bar holds the full balance of 250, not the top reward level of 144.
        assertEquals(250, strip.progressBar.points)
        // Drawing into an 320 by 80 bitmap runs the bar's drawing code with this balance; the test
        // only needs it not to throw.
        strip.progressBar.draw(Canvas(Bitmap.createBitmap(320, 80, Bitmap.Config.ARGB_8888)))

        strip.actionButton.performClick()
        // The strip's action button opens a web page whose title is the points history string.
        assertEquals(points.getString(R.string.points_history), next(main, WebActivity::class.java).binding.titleText.text.toString())
        strip.titleLabel.performClick()
        // The title label opens the points info screen, and that screen's primary image opens the
        // FAQ page, so the FAQ intent is popped from info, not from main.
        val info = next(main, ShorePointsInfoActivity::class.java)
        info.binding.primaryImage.performClick()
        assertEquals(points.getString(R.string.points_faq_title), next(info, WebActivity::class.java).binding.titleText.text.toString())

        points.binding.footerStripBinding.barcodeButton.performClick()
        // The footer strip's barcode button opens the loyalty barcode screen from main.
        val barcode = next(main, LoyaltyBarcodeActivity::class.java)
        // The body becoming visible and the thumbnail getting a drawable show the barcode was
        // produced.
        idleUntil { barcode.binding.bodyLayout.visibility == View.VISIBLE && barcode.binding.thumbnailView.drawable != null }
    }
}
