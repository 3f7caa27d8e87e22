package com.cynolix.groupOrder

import android.net.Uri
import android.view.View
import app.checkout.PaymentState
import app.groupOrder.GroupOrderViewModel
import app.lastpayment.CreditCardPayment
import com.cynolix.checkout.CheckoutState
import com.cynolix.checkout.CheckoutState.tap
import com.cynolix.checkout.GroupOrderErrorDialog
import com.cynolix.checkout.MemberOrderConfirmationActivity
import com.cynolix.checkout.PaymentInfo
import com.cynolix.payments.CardType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.seattleapplab.cynolix.R
import java.time.ZonedDateTime
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 29: a member who joined a group checks out; the order goes in with the group's id and pickup time. */
@RunWith(RobolectricTestRunner::class)
class MemberOrderTest {
    @get:Rule val server = LocalBackendRule()

    private fun group() = server.backend.data().getAsJsonArray("groups").single().asJsonObject

    /** A guest who joined [groupId] (the group kept as the join dialog keeps it) with a Turkey Sub and a card. */
    private fun memberAtCheckout(groupId: String) = CheckoutState.run {
        pickupOrderWithTurkeySub(101)
        val koin = GlobalContext.get()
        val groups = koin.get<GroupOrderRepository>()
        await(groups.saveGroupOrder(await(groups.fetchGroupDetailsWithStore(UUID.fromString(groupId)))))
        val done = Uri.parse(submitCardForm(server.backend.tokenizerUrl(), "4111111111111111"))
        koin.get<PaymentState>().paymentInfo = PaymentInfo(creditCardPayment = CreditCardPayment(CardType.VISA,
            done.getQueryParameter("last_four")!!, "Sam Guest", "12/30", done.getQueryParameter("token")!!, "08077", "123"))
        openCheckout().also { screen ->
            // the screen has the member's group by the time the order is placed
            idleUntil { screen.privateField<Lazy<GroupOrderViewModel>>("groupOrderViewModel\$delegate").value.groupOrderDetails.value != null }
        }
    }

    @Test
    fun memberOrderGoesInWithTheGroup() {
        val groupId = server.backend.createGroup("pat@example.com", 101, "Office lunch", 10)
        val checkout = memberAtCheckout(groupId)
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        var next: android.content.Intent? = null
        idleUntil(20_000) { shadowOf(checkout).nextStartedActivity?.also { next = it } != null }
        assertEquals(MemberOrderConfirmationActivity::class.java.name, next!!.component!!.className)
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
