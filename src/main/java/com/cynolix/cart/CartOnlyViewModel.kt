package com.cynolix.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

class CartOnlyViewModel(cartRepository: CartRepository) : BaseViewModel() {

  private val mutableCart = MutableLiveData<Cart3>()

  val cart = mutableCart as LiveData<Cart3>

  init {
    addDisposable(
        cartRepository.observeCartWithMenu()
            .subscribeBy(
                onError = {
                  Logger.log("There is no established cart yet.")
                },
                onNext = {
                  mutableCart.value = it
                })
    )
  }
}
