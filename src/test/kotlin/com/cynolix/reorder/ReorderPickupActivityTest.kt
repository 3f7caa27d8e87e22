/*
 * Signs in and places an order with quantity 3, then opens ReorderPickupActivity and waits until
 * it starts CartActivity. The cart read from Koin must then hold that single item with quantity 3.
 */
package com.cynolix.reorder

import com.cynolix.cart.CartActivity
import com.cynolix.cart.CartRepository
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signInAndPlaceOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** "Do it again" restarts the last order's session and puts its items back in the cart. */
@RunWith(RobolectricTestRunner::class)
class ReorderPickupActivityTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun lastOrderGoesBackIntoTheCart() {
        signInAndPlaceOrder(server.backend, quantity = 3)
        val cartRepository = GlobalContext.get().get<CartRepository>()

        val reorder = Robolectric.buildActivity(ReorderPickupActivity::class.java,
            ReorderPickupActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // peekNextStartedActivity reads the started intent without removing it, so the loop can
        // check it on each pass.
        idleUntil { shadowOf(reorder).peekNextStartedActivity()?.component?.className == CartActivity::class.java.name }
        // await blocks until the cart repository's source yields the rebuilt cart.
        val cart = await(cartRepository.getCart())
        assertEquals(1, cart.items.size)
        assertEquals(3, cart.items[0].quantity)
    }
}
