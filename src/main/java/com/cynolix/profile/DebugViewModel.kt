/*
 * Serialises the current cart to a JSON string with Gson once at construction and posts it to
 * cartJson for display. On failure the error is only logged, and cartJson keeps no value.
 */
package com.cynolix.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import app.base.BaseViewModel
import com.cynolix.cart.CartRepository
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class DebugViewModel(
        cartRepository: CartRepository,
        gson: Gson
                    ) : BaseViewModel() {
    private val mutableCartJson = MutableLiveData<String>()
    val cartJson: LiveData<String> = mutableCartJson

    init {
        addDisposable(cartRepository.getCart().subscribeBy({ throwable -> Timber.e(throwable, "Failed to retrieve cart") }, {cart -> mutableCartJson.postValue(gson.toJson(cart))}))

    }
}
