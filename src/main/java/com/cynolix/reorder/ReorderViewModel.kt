/*
 * Exposes saved orders and the outcome of loading the first saved order into the cart. From
 * construction on, orders stream from the repository into LiveData. setCartAndValidate attaches
 * the current cart's menu to that order, stores its cart marked invalid, then publishes the cart
 * refresher's result, or any error wrapped.
 */
package com.cynolix.reorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRefresher
import com.cynolix.cart.CartRepository
import com.cynolix.utils.SimpleApiException
import io.reactivex.rxkotlin.subscribeBy
import network.ApiResult
import network.flatMapCompletableAndReturn
import network.zipWith

class ReorderViewModel(
  private val savedOrderRepository: ReorderRepository,
  private val cartRefresher: CartRefresher,
  private val cartRepository: CartRepository
) : BaseViewModel() {

  /**
   * Starts as an empty list, so observers see no orders before the repository first emits.
   */
  private val mutableOrders = MutableLiveData<List<SavedOrder>>(emptyList())
  val orders: LiveData<List<SavedOrder>> = mutableOrders

  private val mutableResult = MutableLiveData<ApiResult>()
  val result: LiveData<ApiResult> = mutableResult

  init {
    addDisposable(
      savedOrderRepository.observeSavedOrders()
        .subscribeBy(
          onNext = { orders -> mutableOrders.value = orders }
        )
    )
  }

  //valid or invalid, set the cart, then publish the refresh result
  fun setCartAndValidate() {

    // first() throws when there are no saved orders; the chain then errors and result receives a
    // SimpleApiException.
    val cartSource =
      savedOrderRepository.getSavedOrders()
        .ioSchedule()
        .map { it.first() }
        .zipWith(cartRepository.getCartWithMenu())
        { order, cart -> order.copy(cart = order.cart.copy(menu = cart.response.body)) }
        .flatMapCompletableAndReturn { savedOrder ->
          cartRepository.setCart(cart = savedOrder.cart.copy(isValid = false))
        }
        .flatMap { cartRefresher.refreshCart() }

    // LiveData setValue must run on the main thread, hence mainSchedule before subscribing.
    addDisposable(
      cartSource.mainSchedule().subscribeBy(
        onSuccess = { response -> mutableResult.value = response },
        onError = { t -> mutableResult.value = SimpleApiException(t) }
      )
    )
  }
}
