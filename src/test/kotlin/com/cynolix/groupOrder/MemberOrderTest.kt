package com.cynolix.groupOrder

import android.view.View
import app.groupOrder.GroupOrderViewModel
import com.cynolix.checkout.CheckoutActivity
import com.cynolix.checkout.CheckoutState
import com.cynolix.checkout.GroupOrderErrorDialog
import com.cynolix.checkout.MemberOrderConfirmationActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.privateField
import com.cynolix.testing.startedBy
import com.cynolix.testing.tap
import com.seattleapplab.cynolix.R
import java.time.ZonedDateTime
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** A member who joined a group checks out; the order goes in with the group's id and pickup time. */
@RunWith(RobolectricTestRunner::class)
class MemberOrderTest {
    @get:Rule val server = LocalBackendRule()

    private fun group() = server.backend.data().getAsJsonArray("groups").single().asJsonObject

    /** A guest who joined [groupId] (the group kept as the join dialog keeps it) with a Turkey Sub and a card. */
    private fun memberAtCheckout(groupId: String): CheckoutActivity {
        pickupOrderWithTurkeySub(101)
        val groups = GlobalContext.get().get<GroupOrderRepository>()
        await(groups.saveGroupOrder(await(groups.fetchGroupDetailsWithStore(UUID.fromString(groupId)))))
        CheckoutState.chooseTokenizedCard(server.backend)
        return CheckoutState.openCheckout().also { screen ->
            // the screen has the member's group by the time the order is placed
            idleUntil { screen.privateField<Lazy<GroupOrderViewModel>>("groupOrderViewModel\$delegate").value.groupOrderDetails.value != null }
        }
    }

    @Test
    fun memberOrderGoesInWithTheGroup() {
        val groupId = server.backend.createGroup("pat@example.com", 101, "Office lunch", 10)
        val checkout = memberAtCheckout(groupId)
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        assertEquals(MemberOrderConfirmationActivity::class.java.name, startedBy(checkout, 20_000).component!!.className)
        // the organiser's group lists the member's ticket, ready at the group's pickup time
        val ticket = group().getAsJsonArray("_details").single().asJsonObject
        assertEquals("Sam Guest", ticket["name"].asString)
        val order = server.backend.data().getAsJsonArray("orders").single().asJsonObject
        assertEquals(ticket["ticketNumber"].asString, order["ticketNumber"].asString)
        assertEquals(ZonedDateTime.parse(group()["pickupTime"].asString).toInstant(), ZonedDateTime.parse(order["pickup"].asString).toInstant())
    }

    @Test
    fun orderAfterTheGroupsCutoffIsRefused() {
        val groupId = server.backend.createGroup("pat@example.com", 101, "Office lunch", 10)
        val checkout = memberAtCheckout(groupId)
        group().addProperty("orderCutoffTime", ZonedDateTime.now().minusMinutes(1).toOffsetDateTime().toString())
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        idleUntil(20_000) { checkout.supportFragmentManager.fragments.any { it is GroupOrderErrorDialog } }
        assertEquals(0, server.backend.data().getAsJsonArray("orders").size())
    }
}
