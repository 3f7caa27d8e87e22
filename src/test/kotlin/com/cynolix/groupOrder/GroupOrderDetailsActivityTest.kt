/*
 * Creates a group on the local backend for the signed-in organiser at store 101 and opens its
 * details screen as the organiser. One test seeds two member orders into the group's JSON and
 * checks the header and the second member's row. The other leaves the group and checks the result
 * code the screen finishes with.
 */
package com.cynolix.groupOrder

import android.widget.TextView
import com.cynolix.R
import com.cynolix.menu.holderAt
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.cynolix.testing.startOrder
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The organiser opens the group's details and sees the members who have ordered. */
@RunWith(RobolectricTestRunner::class)
class GroupOrderDetailsActivityTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun organiserSeesMembersOrders() {
        signIn(server.backend)
        startOrder(101)
        val groupId = server.backend.createGroup("pat@example.com", 101, "Office lunch", 10)
        val orders = server.backend.data().getAsJsonArray("groups").single().asJsonObject.getAsJsonArray("_details")
        // Each member order is a name and ticket number appended to the group's details array.
        for ((name, ticket) in listOf("Sam Guest" to "20001", "Alex Member" to "20002"))
            orders.add(JsonObject().apply { addProperty("name", name); addProperty("ticketNumber", ticket) })

        val intent = GroupOrderDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), groupId, true)
        val details = Robolectric.buildActivity(GroupOrderDetailsActivity::class.java, intent).setup().get()
        // The group name appears in the view bound as priceText, and the screen is read once it
        // does.
        idleUntil { details.binding.priceText.text.toString() == "Office lunch" }
        // The views bound as emptyText and hintText show the member count, 2, and the group size,
        // 10.
        assertEquals("2", details.binding.emptyText.text.toString())
        assertEquals("10", details.binding.hintText.text.toString())
        // Row 1 is expected to be the second seeded order.
        val row = details.binding.itemsList.holderAt(1).itemView
        assertEquals("Alex Member", row.requireViewById<TextView>(R.id.group_order_details_member_name).text.toString())
    }

    @Test
    fun organiserLeavesTheGroupOrder() {
        signIn(server.backend)
        startOrder(101)
        val groupId = server.backend.createGroup("pat@example.com", 101, "Office lunch", 10)
        val intent = GroupOrderDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), groupId, true)
        val details = Robolectric.buildActivity(GroupOrderDetailsActivity::class.java, intent).setup().get()
        idleUntil { details.binding.leaveGroupOrderButton.isShown }
        details.binding.leaveGroupOrderButton.performClick()
        // the order goes on at the store without the group, and the screen closes
        idleUntil { details.isFinishing }
        assertEquals(102, shadowOf(details).resultCode)
    }
}
