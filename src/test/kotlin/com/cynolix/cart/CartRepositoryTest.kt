/*
 * Tests the cart repository from the app's Koin graph against the local backend, with no screen
 * involved. A small await helper subscribes to each Single and waits for it. The test loads store
 * 101's pickup menu and cart, then adds, updates and removes a Turkey Sub line, checking the
 * subtotal that comes back after each step.
 */
package com.cynolix.cart

import app.di.MenuRepository
import com.cynolix.ordersession.OrderType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** Issue 4: the cart repository, as the app's Koin graph builds it, against the local backend. */
@RunWith(RobolectricTestRunner::class)
class CartRepositoryTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * Subscribes, waits until either a value or an error is recorded, and throws the error if
     * there is one; otherwise it returns the value.
     */
    private fun <T : Any> await(single: Single<T>): T {
        var value: T? = null
        var error: Throwable? = null
        single.subscribe({ value = it }, { error = it })
        idleUntil { value != null || error != null }
        error?.let { throw it }
        return value!!
    }

    @Test
    fun addUpdateAndRemoveAreRepricedByTheServer() {
        val koin = GlobalContext.get()
        val cartRepository = koin.get<CartRepository>()
        val menuRepository = koin.get<MenuRepository>()
        // The pickup menu for store 101 is fetched before getMenu reads the product from it.
        await(menuRepository.fetchMenu(101, OrderType.PICKUP))
        val turkey = await(menuRepository.getMenu()).getProductById(1)!!
        // The cart for the same store and order type is loaded before any line is added.
        await(cartRepository.loadCart(101, OrderType.PICKUP))

        await(cartRepository.addItem(ConfiguredProduct(turkey, 11, 2, emptyList(), emptyMap())))
        var cart = await(cartRepository.getCart())
        assertEquals(1, cart.items.size)
        // Two subs at 8.99 each come back as a subtotal of 17.98.
        assertEquals(0, BigDecimal("17.98").compareTo(cart.subTotal))

        // The line's key is what updateItem and removeItem act on.
        val key = cart.items[0].key
        await(cartRepository.updateItem(key, ConfiguredProduct(turkey, 11, 3, emptyList(), emptyMap())))
        cart = await(cartRepository.getCart())
        // Changing the quantity to 3 reprices the line to 26.97, which is 3 × 8.99.
        assertEquals(0, BigDecimal("26.97").compareTo(cart.subTotal))

        await(cartRepository.removeItem(key))
        assertTrue(await(cartRepository.getCart()).items.isEmpty())
    }
}
