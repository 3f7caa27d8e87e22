package com.cynolix.elvetro

import android.view.View
import app.ui.binding.BarrierFrameBinding
import com.cynolix.main.ElvetroCheckinFragment
import com.cynolix.main.MainActivity
import com.cynolix.ordersession.OrderType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.addToCart
import com.cynolix.testing.idleUntil
import com.cynolix.testing.placeOrder
import com.cynolix.testing.signIn
import com.cynolix.testing.startOrder
import com.cynolix.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 30: after a curbside order the main screen offers check-in; "I'm here" tells the store. */
@RunWith(RobolectricTestRunner::class)
class ElvetroCheckinTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun customerChecksInForACurbsideOrder() {
        signIn(server.backend)
        startOrder(101, OrderType.ELVETRO)
        addToCart(productId = 1, sizeId = 11)
        placeOrder()

        // the launch refreshes the account's data, curbside orders included
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idleUntil { shadowOf(welcome).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        idleUntil { main.binding.elvetroCheckinButton.visibility == View.VISIBLE }
        main.binding.elvetroCheckinButton.performClick()
        var sheet: ElvetroCheckinFragment? = null
        idleUntil {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<ElvetroCheckinFragment>().firstOrNull()
            sheet?.view?.let { BarrierFrameBinding.bind(it).actionButton.visibility == View.VISIBLE } == true
        }
        BarrierFrameBinding.bind(sheet!!.requireView()).actionButton.performClick()
        val order = server.backend.data().getAsJsonArray("orders").single().asJsonObject
        idleUntil { order.get("elvetroStatus").asString == "SUCCESS" }
        // the sheet turns to the store's instructions
        idleUntil { BarrierFrameBinding.bind(sheet!!.requireView()).caption.visibility == View.VISIBLE }
        assertEquals("Park in a curbside spot and tap check in.", BarrierFrameBinding.bind(sheet!!.requireView()).subtitle.text.toString())
    }
}
