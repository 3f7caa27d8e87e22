/*
 * Holds the favorites screen state: from construction it mirrors the repository's stored orders
 * into favorites, and it runs add-to-cart and delete requests whose outcomes are tracked in
 * analytics and published through addResult and deleteResult. Each subscription is handed to
 * addDisposable and delivered on the main thread, where LiveData values are set directly. A result
 * stays in its LiveData until the view calls the matching clear method.
 */
package app.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.FavoriteAddToCartFailed
import app.analytics.FavoriteAddedToCartEvent
import app.analytics.FavoriteDeleteFailedEvent
import app.analytics.FavoriteDeletedEvent
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import com.cynolix.cart.CartRepository2
import com.cynolix.utils.SimpleApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class FavoritesViewModel(
    private val favoritesRepository: FavoritesRepository,
    private val cartRepository: CartRepository2,
    private val analytics: AnalyticsManager
) : BaseViewModel() {

    /**
     * The mutable LiveData stays private; the view only sees the read-only favorites, addResult
     * and deleteResult views of the same objects.
     */
    private val favoritesLive = MutableLiveData<List<FavoriteOrder2>>()
    val favorites: LiveData<List<FavoriteOrder2>> = favoritesLive

    /**
     * Holds a SimpleApiResponse after success, a SimpleApiException after failure, or null after
     * clearAddResult, so observers must check the type.
     */
    private val addResultLive = MutableLiveData<Any?>()
    val addResult: LiveData<Any?> = addResultLive

    private val deleteResultLive = MutableLiveData<Any?>()
    val deleteResult: LiveData<Any?> = deleteResultLive

    /**
     * Subscribes once per ViewModel; each new stored value replaces the list in favorites.
     */
    init {
        addDisposable(favoritesRepository.observeFavorites().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = this::onFavoritesLoaded
        ))
    }

    ///////////////////////////////////////////////////////////////////////////
    // Observers
    ///////////////////////////////////////////////////////////////////////////

    private fun onFavoritesLoaded(favoriteOrders: List<FavoriteOrder2>) {
        favoritesLive.value = favoriteOrders
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAddSuccess(favoriteOrder: FavoriteOrder2, response: SimpleApiResponse) {
        Timber.i("Successfully added favorite order $favoriteOrder")
    }

    private fun onAddFailure(favoriteOrder: FavoriteOrder2, throwable: Throwable) {
        Timber.d(throwable, "Failed to add favorite order $favoriteOrder")
    }

    /**
     * The throwable is wrapped in SimpleApiException so its concatenated messages can go into the
     * analytics event and the same exception reaches the view.
     */
    private fun onAddError(favoriteOrder: FavoriteOrder2, throwable: Throwable) {
        val exception = SimpleApiException(throwable)
        analytics.trackEvent(FavoriteAddToCartFailed(favoriteOrder, exception.concatErrorMessages()))
        addResultLive.value = exception
    }

    private fun onAddResult(favoriteOrder: FavoriteOrder2, response: SimpleApiResponse) {
        analytics.trackEvent(FavoriteAddedToCartEvent(favoriteOrder))
        addResultLive.value = response
    }

    private fun onDeleteError(favoriteOrder: FavoriteOrder2, throwable: Throwable) {
        val exception = SimpleApiException(throwable)
        analytics.trackEvent(FavoriteDeleteFailedEvent(favoriteOrder, exception.concatErrorMessages()))
        deleteResultLive.value = exception
    }

    private fun onDeleteResult(favoriteOrder: FavoriteOrder2, response: SimpleApiResponse) {
        analytics.trackEvent(FavoriteDeletedEvent(favoriteOrder))
        deleteResultLive.value = response
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDeleteSuccess(favoriteOrder: FavoriteOrder2, response: SimpleApiResponse) {
        Timber.i("Successfully deleted favorite order $favoriteOrder")
    }

    private fun onDeleteFailure(favoriteOrder: FavoriteOrder2, throwable: Throwable) {
        Timber.d(throwable, "Failed to delete favorite order $favoriteOrder")
    }

    ///////////////////////////////////////////////////////////////////////////
    // View Calls
    ///////////////////////////////////////////////////////////////////////////

    fun addFavoriteOrder(favoriteOrder: FavoriteOrder2) {
        // observeOn comes before the callbacks so they set LiveData values on the main thread; the
        // doOnSuccess and doOnError logging runs before the matching subscribeBy handler, which
        // records analytics and publishes the result.
        addDisposable(cartRepository.addFavoriteOrder(favoriteOrder).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
            .doOnSuccess { response -> onAddSuccess(favoriteOrder, response) }
            .doOnError { error -> onAddFailure(favoriteOrder, error) }
            .subscribeBy(
                onError = { error -> onAddError(favoriteOrder, error) },
                onSuccess = { response -> onAddResult(favoriteOrder, response) })
        )
    }

    /**
     * Resetting to null keeps a consumed result from being shown again, since LiveData hands its
     * last value to each new observer.
     */
    fun clearAddResult() {
        addResultLive.value = null
    }

    /**
     * Sends only the order id; the repository's pipeline saves the returned favorites, while this
     * ViewModel records analytics and publishes the response or error.
     */
    fun deleteFavoriteOrder(favoriteOrder: FavoriteOrder2) {
        addDisposable(favoritesRepository.deleteFavoriteOrder(favoriteOrder.id).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
            .doOnSuccess { response -> onDeleteSuccess(favoriteOrder, response) }
            .doOnError { error -> onDeleteFailure(favoriteOrder, error) }
            .subscribeBy(
                onError = { error -> onDeleteError(favoriteOrder, error) },
                onSuccess = { response -> onDeleteResult(favoriteOrder, response) })
        )
    }

    fun clearDeleteResult() {
        deleteResultLive.value = null
    }
}
