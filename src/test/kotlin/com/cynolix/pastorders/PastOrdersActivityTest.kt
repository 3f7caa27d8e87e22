/*
 * Checks the past-orders screens against the local backend. After orders are placed,
 * PastOrdersActivity is opened and its RecyclerView is read row by row. One test opens a row's
 * receipt in PastOrderDetailsActivity and checks its ticket number and time formats. Another
 * expects an empty history to give an empty list. The last removes a product from the backend menu
 * and reorders. It expects the cart to keep only the other line while a UserMessagesDialog shows
 * the server's note.
 */
package com.cynolix.pastorders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.UserMessage
import app.base.UserMessagesDialog
import app.ui.binding.ItemCardBinding
import com.cynolix.cart.CartActivity
import com.cynolix.cart.CartRepository
import com.cynolix.menu.settle
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.addToCart
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.placeOrder
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import com.cynolix.testing.signInAndPlaceOrder
import com.cynolix.testing.startOrder
import com.cynolix.testing.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pastorders.PastOrder
import pastorders.PastOrdersViewModel

/** A signed-in customer's past orders, an order's receipt and reordering it. */
@RunWith(RobolectricTestRunner::class)
class PastOrdersActivityTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * Returns the activity together with its list, so tests can read rows and also catch the
     * activities the screen starts.
     */
    private fun openPastOrders(): Pair<PastOrdersActivity, RecyclerView> {
        val list = Robolectric.buildActivity(PastOrdersActivity::class.java,
            PastOrdersActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        return list to list.findViewById(app.R.id.list_recycler_view)!!
    }

    @Test
    fun pastOrderOpensItsReceipt() {
        signInAndPlaceOrder(server.backend, quantity = 2)

        val (list, recycler) = openPastOrders()
        // a year header, then the order
        idleUntil { recycler.adapter!!.itemCount == 2 && recycler.findViewHolderForAdapterPosition(1) != null }
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(app.R.id.item_details)!!.performClick()
        val detailsIntent = startedBy(list)
        assertEquals(PastOrderDetailsActivity::class.java.name, detailsIntent.component!!.className)

        val details = Robolectric.buildActivity(PastOrderDetailsActivity::class.java, detailsIntent).setup().get()
        idleUntil { details.binding.ticketNumber.text.isNotEmpty() }
        assertEquals("20001", details.binding.ticketNumber.text.toString())
        // the time line holds the order's time, the day line its date
        assertTrue(details.binding.details.orderTime.text.matches(Regex("\\d{1,2}:\\d\\d[AP]M.*")))
        assertTrue(details.binding.details.orderDay.text.matches(Regex("\\d{1,2}/\\d\\d/\\d{4}")))
    }

    @Test
    fun noPastOrdersListsNothing() {
        signIn(server.backend)
        val (list, recycler) = openPastOrders()
        // The view model is read through the lazy delegate's backing field, which carries the
        // $delegate suffix Kotlin gives delegated properties.
        val orders = list.privateField<Lazy<PastOrdersViewModel>>("pastOrdersViewModel\$delegate").value
        // the customer's (empty) history has come back and been stored
        idleUntil { orders.pastOrders.value != null }
        assertEquals(emptyList<PastOrder>(), orders.pastOrders.value)
        assertEquals(0, recycler.adapter!!.itemCount)
    }

    @Test
    fun reorderLeavesOutAnItemNoLongerOnTheMenuAndSaysSo() {
        signIn(server.backend)
        startOrder(101)
        addToCart(productId = 1, sizeId = 11)
        addToCart(productId = 3, sizeId = 31)
        placeOrder()
        // the chips leave the menu
        val plus = server.backend.data().getAsJsonObject("menu").getAsJsonArray("menuPlus")
        // Removes the entry by id rather than by position, so the result does not depend on the
        // order of menuPlus.
        plus.remove(plus.first { it.asJsonObject["id"].asInt == 3 })

        val (list, recycler) = openPastOrders()
        idleUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        val row = ItemCardBinding.bind(recycler.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("Reorder", row.actionButton.text.toString())
        row.actionButton.performClick()
        // peek leaves the intent on the queue. The wait ends once CartActivity is the next
        // activity started.
        idleUntil { shadowOf(list).peekNextStartedActivity()?.component?.className == CartActivity::class.java.name }
        assertEquals(listOf(1), await(GlobalContext.get().get<CartRepository>().getCart()).items.map { it.pluId })
        // the server's note, as the app shows it
        var dialog: UserMessagesDialog? = null
        // settle moves the looper's clock while checking. also assigns even a null, so dialog
        // holds the dialog once it is found.
        settle { list.supportFragmentManager.fragments.filterIsInstance<UserMessagesDialog>().firstOrNull().also { dialog = it } != null }
        assertEquals(listOf("An item is no longer available: No product 3"),
            dialog!!.privateField<Lazy<List<UserMessage>>>("messages\$delegate").value.map { it.message })
    }
}
