/*
 * Keeps a single cart in JsonStore under one fixed key, so every save replaces the previous cart
 * and a read returns the latest one.
 */
package app.checkout

import app.storage.JsonStore
import com.cynolix.api.models.Cart
import io.reactivex.Completable
import io.reactivex.Single

class LastCartStorage(
    private val storageRepository: JsonStore
) {
    fun getLastCart(): Single<Cart> {
        return storageRepository.getSingle(LAST_CART_KEY, Cart::class.java)
    }

    fun saveLastCart(cart: Cart): Completable {
        return storageRepository.setValue(LAST_CART_KEY, cart, Cart::class.java)
    }

    companion object {
        private const val LAST_CART_KEY = "LAST_CART"
    }
}
