package com.cynolix.groupOrder

import android.app.Instrumentation
import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import app.groupOrder.GroupOrderJoinDialog
import app.ordersession.OrderSessionRepository
import com.cynolix.cart.CartRepository
import com.cynolix.deeplinks.DeepLinkActivity
import com.cynolix.deeplinks.DeepLinkRoutingActivity
import com.cynolix.main.MainActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member follows the organiser's shared link, joins in the dialog and orders at the group's store. */
@RunWith(RobolectricTestRunner::class)
class GroupOrderJoinTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun memberJoinsThroughTheSharedLink() {
        val groupId = server.backend.createGroup("pat@example.com", 103, "Office lunch", 10)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.shop.example/order/group/$groupId"))
        val linkScreen = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        // the router starts the main screen as a new task stack, which Robolectric does not record: a monitor sees it
        var next: Intent? = null
        val monitor = object : Instrumentation.ActivityMonitor() {
            override fun onStartActivity(intent: Intent) = Instrumentation.ActivityResult(0, null).also { next = intent }
        }
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor)
        Robolectric.buildActivity(DeepLinkRoutingActivity::class.java, shadowOf(linkScreen).nextStartedActivity).setup()
        idleUntil { next != null }
        InstrumentationRegistry.getInstrumentation().removeMonitor(monitor)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        // the group is looked up and the join dialog offered
        var dialog: GroupOrderJoinDialog? = null
        idleUntil { (main.supportFragmentManager.findFragmentByTag("GroupOrderJoinDialog") as? GroupOrderJoinDialog)?.takeIf { it.isResumed }?.also { dialog = it } != null }
        dialog!!.binding.primaryButton.performClick()
        idleUntil { !dialog!!.isAdded }

        // the member's order is a pickup at the group's store in the group's cart, and the group is kept for checkout
        val koin = GlobalContext.get()
        assertEquals(103, await(koin.get<OrderSessionRepository>().fetchOrderSession()).storeId)
        assertEquals(true, await(koin.get<CartRepository>().getCart()).isGroupOrder)
        assertEquals(groupId, await(koin.get<GroupOrderRepository>().loadStoredGroup()).groupId.toString())
    }
}
