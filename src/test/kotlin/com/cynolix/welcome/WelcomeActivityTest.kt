/*
 * Robolectric tests that create the launcher with setup() and check only the intent it starts,
 * found by startedBy, before building the next screen from that intent. JUnit makes a new test
 * instance for each test, so each test gets its own LocalBackendRule; one test sets its backend's
 * minimum builds to 2253 before launching. Another test first places a guest pickup order through
 * the shared helpers and CheckoutState, then repeats the main-screen test against the same
 * backend.
 */
package com.cynolix.welcome

import android.content.Intent
import android.view.View
import com.cynolix.checkout.CheckoutState
import com.cynolix.checkout.OrderConfirmationActivity
import com.cynolix.main.MainActivity
import com.cynolix.main.StartOrderFragment
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.startedBy
import com.cynolix.testing.tap
import com.seattleapplab.cynolix.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The launcher checks the minimum client version, then opens the main screen or the upgrade screen. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @get:Rule val server = LocalBackendRule()

    private fun launch(): Intent = startedBy(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get())

    @Test
    fun currentBuildOpensTheMainScreen() {
        val intent = launch()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // with no order session the MENU tab shows the start-order screen
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { main.supportFragmentManager.fragments.any { it is StartOrderFragment && it.isResumed } }
    }

    @Test
    fun startAgainAfterAPlacedOrderOpensTheStartScreen() {
        pickupOrderWithTurkeySub()
        CheckoutState.chooseTokenizedCard(server.backend)
        val checkout = CheckoutState.openCheckout()
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        // The checkout screen gets 20 000 ms to start the confirmation screen, double startedBy's
        // default.
        assertEquals(OrderConfirmationActivity::class.java.name, startedBy(checkout, 20_000).component!!.className)
        // The other test's body is called directly, so the launch happens in the state the placed
        // order left.
        currentBuildOpensTheMainScreen()
    }

    @Test
    fun higherMinimumBuildForcesTheUpgrade() {
        server.backend.setMinimumBuilds(2253, 2253)
        val intent = launch()
        assertEquals(ForcedUpgradeActivity::class.java.name, intent.component!!.className)
        val upgrade = Robolectric.buildActivity(ForcedUpgradeActivity::class.java, intent).setup().get()
        // forced: no close button, and back does not leave the screen
        assertEquals(View.GONE, upgrade.binding.confirmButton.visibility)
        // Activity's default back handling finishes the screen, so isFinishing staying false shows
        // this screen keeps back from closing it.
        @Suppress("DEPRECATION") upgrade.onBackPressed()
        assertEquals(false, upgrade.isFinishing)
    }
}
