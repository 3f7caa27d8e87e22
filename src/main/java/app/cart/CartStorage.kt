package app.cart

import app.storage.JsonStore
import com.cynolix.api.models.Cart
import com.cynolix.api.models.TimeSlotData
import e5.a_2
import e5.u_2

class CartStorage(private val storageRepository: JsonStore) {
    fun removeCart(): a_2 = storageRepository.remove(CART_KEY)

    fun observeCart(): u_2<Cart> = storageRepository.getSingle(CART_KEY, Cart::class.java)

    fun cartStream() = storageRepository.observeValue(CART_KEY, Cart::class.java)
    fun timeSlotDataStream() = storageRepository.observeValue(TIME_SLOT_DATA_KEY, TimeSlotData::class.java)

    /**
     * Time slot data is stripped from the saved cart and kept under its own key through
     * saveTimeSlotData.
     */
    fun saveCart(cart: Cart): a_2 =
        storageRepository.setValue(CART_KEY, cart.copy(timeSlotData = null), Cart::class.java)
    fun saveTimeSlotData(timeSlotData: TimeSlotData): a_2
        = storageRepository.setValue(TIME_SLOT_DATA_KEY, timeSlotData, TimeSlotData::class.java)

    companion object {
        // These keys address data already stored, so renaming them loses saved carts and slots.
        private const val CART_KEY = "CART"
        private const val TIME_SLOT_DATA_KEY = "TIME_SLOT_DATA"
    }
}
