/*
 * Turns the cart repository's state stream into LiveData for the UI. The init block subscribes
 * once, at construction, and switches to the main thread, which LiveData's value setter requires.
 * Each snapshot goes into a private mutable holder that getCart returns read-only.
 */
package app.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import timber.log.Timber
import com.cynolix.cart.CartRepository2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

/**
 *  ViewModel used for retrieving the current cart state.
 *
 */
class CartStateViewModel(
  cartRepository: CartRepository2
) : BaseViewModel() {

  private val mutableCart = MutableLiveData<CartSnapshot>()
  private val cartLiveData: LiveData<CartSnapshot> = mutableCart

  init {
    // An error ends the Rx subscription and is only logged, so getCart then keeps its last
    // snapshot, or has none if nothing arrived.
    addDisposable ( cartRepository.observeCartState().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
        onError = { Timber.d("There is no established cart yet.") },
        onNext = {
          mutableCart.value = it
        }
    ))
  }

  fun getCart(): LiveData<CartSnapshot> = cartLiveData
}
