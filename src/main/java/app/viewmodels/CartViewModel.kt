/*
 * Requests the cart once, when the view model is created, and publishes it as a JSON string rather
 * than as a Cart object. A failed request is only logged, so cart then receives no value at all.
 */
package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.MoshiProvider
import com.cynolix.api.models.Cart
import com.cynolix.cart.CartRepository2
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CartViewModel(cartRepository: CartRepository2) : BaseViewModel() {

    private val mutableCart = MutableLiveData<String>()
    val cart: LiveData<String> = mutableCart

    init {
        addDisposable(
            cartRepository
                .getCart()
                .subscribeBy(
                    onError = ::logCartError,
                    onSuccess = ::storeCart
                )
        )
    }

    private fun logCartError(it: Throwable) {
        Timber.d(it, "Failed to retrieve cart")
    }

    // the cart is published serialized as JSON
    private fun storeCart(it: Cart) {
        // A Moshi adapter for Cart is requested from the shared MoshiProvider instance on every
        // emission, then used to serialize that cart.
        mutableCart.value = MoshiProvider.moshi.adapter(Cart::class.java).toJson(it)
    }
}
