package com.cynolix.elvetro

import android.os.Looper
import android.view.View
import app.base.UserMessage
import app.base.UserMessagesDialog
import app.ui.binding.BarrierFrameBinding
import com.cynolix.main.ElvetroCheckinFragment
import com.cynolix.main.MainActivity
import com.cynolix.ordersession.OrderType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.startedBy
import com.cynolix.testing.signInAndPlaceOrder
import com.cynolix.welcome.WelcomeActivity
import java.time.Duration
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After a curbside order the main screen offers check-in; "I'm here" tells the store. */
@RunWith(RobolectricTestRunner::class)
class ElvetroCheckinTest {
    @get:Rule val server = LocalBackendRule()

    /** A curbside order placed, the app launched again and its check-in sheet open with "I'm here". */
    private fun openCheckIn(): Pair<MainActivity, BarrierFrameBinding> {
        signInAndPlaceOrder(server.backend, orderType = OrderType.ELVETRO)

        // the launch refreshes the account's data, curbside orders included
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The main screen is built from the intent the welcome screen started.
        val main = Robolectric.buildActivity(MainActivity::class.java, startedBy(welcome)).setup().get()
        idleUntil { main.binding.elvetroCheckinButton.visibility == View.VISIBLE }
        main.binding.elvetroCheckinButton.performClick()
        var sheet: ElvetroCheckinFragment? = null
        // Polls until the sheet is among the fragments and its view, bound as a barrier frame,
        // shows the action button; the sheet found is kept for the return.
        idleUntil {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<ElvetroCheckinFragment>().firstOrNull()
            sheet?.view?.let { BarrierFrameBinding.bind(it).actionButton.visibility == View.VISIBLE } == true
        }
        return main to BarrierFrameBinding.bind(sheet!!.requireView())
    }

    @Test
    fun customerChecksInForACurbsideOrder() {
        val (_, sheet) = openCheckIn()
        sheet.actionButton.performClick()
        // The backend's one order; its JSON object is read again on each poll.
        val order = server.backend.data().getAsJsonArray("orders").single().asJsonObject
        idleUntil { order.get("elvetroStatus").asString == "SUCCESS" }
        // the sheet turns to the store's instructions
        idleUntil { sheet.caption.visibility == View.VISIBLE }
        assertEquals("Park in a curbside spot and tap check in.", sheet.subtitle.text.toString())
    }

    @Test
    fun checkInBeforeTheOrderIsReadyShowsTheStoresRefusal() {
        val (main, sheet) = openCheckIn()
        val order = server.backend.data().getAsJsonArray("orders").single().asJsonObject
        // A pickup two hours ahead makes the order too early to check in.
        order.addProperty("pickup", OffsetDateTime.now().plusHours(2).toString())
        sheet.actionButton.performClick()
        var dialog: UserMessagesDialog? = null
        idleUntil {
            // Each poll moves the main looper's clock 100 ms on, so delayed work posted to it runs
            // until the dialog is added.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            dialog = main.supportFragmentManager.fragments.filterIsInstance<UserMessagesDialog>().firstOrNull()
            dialog != null
        }
        // The dialog's messages sit behind a private lazy property, read through its backing
        // field; exactly one message is expected.
        assertEquals("Your order isn't ready yet. Check in closer to its pickup time.",
            dialog!!.privateField<Lazy<List<UserMessage>>>("messages\$delegate").value.single().message)
        // not checked in: the sheet still offers "I'm here"
        assertEquals("PENDING", order.get("elvetroStatus").asString)
        assertEquals(View.VISIBLE, sheet.actionButton.visibility)
    }
}
