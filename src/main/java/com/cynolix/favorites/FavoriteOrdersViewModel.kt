/*
 * Exposes the favorites list and the outcomes of add-to-cart and delete requests to the UI as
 * LiveData. On construction it subscribes to the repository's favorite-order stream and
 * republishes each emitted list, and every subscription is handed to addDisposable from
 * BaseViewModel. addFavoriteOrderToCart and deleteFavoriteOrder each run one request, log it,
 * track a success or failure analytics event, and post either the result or a wrapped
 * SimpleApiException to their own LiveData. Because LiveData hands its last value to each new
 * observer, callers reset a handled result to null with clearAddResult or clearDeleteResult.
 */
package com.cynolix.favorites

import analytics.AddFavoriteOrderFailedEvent
import analytics.AddFavoriteOrderSucceededEvent
import analytics.Analytics
import analytics.DeleteFavoriteOrderFailedEvent
import analytics.DeleteFavoriteOrderSucceededEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRepository
import com.cynolix.utils.SimpleApiException
import common.ApiResult
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

class FavoriteOrdersViewModel(
    private val favoritesRepository: FavoritesRepository,
    private val cartRepository: CartRepository,
    private val analytics: Analytics
) : BaseViewModel() {

    private val mutableOrders = MutableLiveData<List<FavoriteOrder>>()
    val orders: LiveData<List<FavoriteOrder>>
        get() = mutableOrders

    private val mutableAddResult = MutableLiveData<ApiResult?>()
    val addResult: LiveData<ApiResult?>
        get() = mutableAddResult

    private val mutableDeleteResult = MutableLiveData<ApiResult?>()
    val deleteResult: LiveData<ApiResult?>
        get() = mutableDeleteResult

    /**
     * Subscribes once for the view model's life. Each new list from the repository replaces the
     * previous value in orders.
     */
    init {
        addDisposable(
            favoritesRepository.observeFavoriteOrders()
                .subscribeBy(
                    onNext = { orders ->
                        mutableOrders.value = orders
                    }
                )
        )
    }

    fun addFavoriteOrderToCart(favoriteOrder: FavoriteOrder) {
        // The doOn hooks log before the subscriber runs, so every outcome is logged first and then
        // tracked and published.
        val single = cartRepository.addFavoriteOrder(favoriteOrder)
            .applySchedulers()
            .doOnSuccess { Logger.info("Successfully added favorite order $favoriteOrder") }
            .doOnError { Logger.error(it, "Failed to add favorite order $favoriteOrder") }
        // A failure is wrapped in SimpleApiException. Its concatErrorMessages text goes into the
        // analytics event, and the same object is published as the ApiResult, so observers read
        // success and failure from the one addResult stream.
        addDisposable(single.subscribeBy(
            onError = {
                val error = SimpleApiException(it)
                analytics.track(AddFavoriteOrderFailedEvent(favoriteOrder, error.concatErrorMessages()))
                mutableAddResult.value = error
            },
            onSuccess = {
                analytics.track(AddFavoriteOrderSucceededEvent(favoriteOrder))
                mutableAddResult.value = it
            }
        ))
    }

    fun clearAddResult() {
        mutableAddResult.value = null
    }

    fun deleteFavoriteOrder(favoriteOrder: FavoriteOrder) {
        // Deletion is keyed by id alone; the full order is used only for logging and analytics.
        val single = favoritesRepository.removeFavoriteOrder(favoriteOrder.id)
            .applySchedulers()
            .doOnSuccess { Logger.info("Successfully deleted favorite order $favoriteOrder") }
            .doOnError { Logger.error(it, "Failed to delete favorite order $favoriteOrder") }
        // Same handling as the add flow, but the outcome goes to deleteResult.
        addDisposable(single.subscribeBy(
            onError = {
                val error = SimpleApiException(it)
                analytics.track(DeleteFavoriteOrderFailedEvent(favoriteOrder, error.concatErrorMessages()))
                mutableDeleteResult.value = error
            },
            onSuccess = {
                analytics.track(DeleteFavoriteOrderSucceededEvent(favoriteOrder))
                mutableDeleteResult.value = it
            }
        ))
    }

    fun clearDeleteResult() {
        mutableDeleteResult.value = null
    }
}
