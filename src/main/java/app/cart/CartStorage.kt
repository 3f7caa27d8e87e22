/*
 * Persists the cart and its pickup time slot data as typed values under two fixed keys, with
 * one-shot reads, streamed reads, writes and removal of the cart alone.
 */
package app.cart

import app.storage.JsonStore
import com.cynolix.api.models.Cart
import com.cynolix.api.models.TimeSlotData
import io.reactivex.Completable
import io.reactivex.Single

class CartStorage(private val storageRepository: JsonStore) {
    /**
     * Removes only CART_KEY, so any saved time slot data stays in place.
     */
    fun removeCart(): Completable = storageRepository.remove(CART_KEY)

    /**
     * observeCart and cartStream both read CART_KEY, so saveCart changes what each of them
     * returns.
     */
    fun observeCart(): Single<Cart> = storageRepository.getSingle(CART_KEY, Cart::class.java)

    fun cartStream() = storageRepository.observeValue(CART_KEY, Cart::class.java)
    fun timeSlotDataStream() = storageRepository.observeValue(TIME_SLOT_DATA_KEY, TimeSlotData::class.java)

    fun saveCart(cart: Cart): Completable =
        storageRepository.setValue(CART_KEY, cart, Cart::class.java)
    fun saveTimeSlotData(timeSlotData: TimeSlotData): Completable
        = storageRepository.setValue(TIME_SLOT_DATA_KEY, timeSlotData, TimeSlotData::class.java)

    companion object {
        private const val CART_KEY = "CART"
        private const val TIME_SLOT_DATA_KEY = "TIME_SLOT_DATA"
    }
}
