/*
 * Exposes the repository's cart state stream as read-only LiveData, subscribing once when the view
 * model is constructed.
 */
package com.cynolix.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.cart.CartSnapshot
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CartOnlyViewModel(cartRepository: CartRepository) : BaseViewModel() {

  private val mutableCart = MutableLiveData<CartSnapshot>()

  val cart: LiveData<CartSnapshot> = mutableCart

  init {
    addDisposable(
        cartRepository.observeCartState()
            .subscribeBy(
                onError = {
                  Timber.d("There is no established cart yet.")
                },
                onNext = {
                  mutableCart.value = it
                })
    )
  }
}
