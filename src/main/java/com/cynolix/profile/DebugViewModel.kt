package com.cynolix.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import com.google.gson.Gson
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRepository
import io.reactivex.rxkotlin.subscribeBy
import logging.logError

class DebugViewModel(
        cartRepository: CartRepository,
        gson: Gson
                    ) : BaseViewModel() {
    private val mutableCartJson = s_2<String>()
    val cartJson: LiveData<String> = mutableCartJson

    init {
        // The cart is serialized to JSON with Gson. If retrieval fails, only an error is logged
        // and cartJson is not updated.
        subscribeWhenAttached(cartRepository.getCart().subscribeBy({ throwable -> logError(throwable, "Failed to retrieve cart") }, {cart -> mutableCartJson.l(gson.toJson(cart))}))

    }
}
