package com.cynolix.pastorders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.addToCart
import com.cynolix.testing.idleUntil
import com.cynolix.testing.placeOrder
import com.cynolix.testing.signIn
import com.cynolix.testing.startOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 27: a signed-in customer's past orders and an order's receipt. */
@RunWith(RobolectricTestRunner::class)
class PastOrdersActivityTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun pastOrderOpensItsReceipt() {
        signIn(server.backend)
        startOrder(101)
        addToCart(productId = 1, sizeId = 11, quantity = 2)
        placeOrder()

        val list = Robolectric.buildActivity(PastOrdersActivity::class.java,
            PastOrdersActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val recycler = list.findViewById<RecyclerView>(app.R.id.list_recycler_view)!!
        // a year header, then the order
        idleUntil { recycler.adapter!!.itemCount == 2 && recycler.findViewHolderForAdapterPosition(1) != null }
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(app.R.id.item_details)!!.performClick()
        idleUntil { shadowOf(list).peekNextStartedActivity() != null }
        val detailsIntent = shadowOf(list).nextStartedActivity
        assertEquals(PastOrderDetailsActivity::class.java.name, detailsIntent.component!!.className)

        val details = Robolectric.buildActivity(PastOrderDetailsActivity::class.java, detailsIntent).setup().get()
        idleUntil { details.binding.ticketNumber.text.isNotEmpty() }
        assertEquals("20001", details.binding.ticketNumber.text.toString())
    }
}
