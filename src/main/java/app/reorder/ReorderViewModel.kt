/*
 * Exposes the stored saved orders as LiveData and replays the most recent saved order into the
 * live cart. The init block subscribes to the storage stream, so the list updates whenever storage
 * emits. reorder() reads the saved orders once and takes the newest one. It copies the live cart's
 * tip into it and sets that cart with isGroupOrder false. It then reloads the checkout cart and
 * posts either the response or a wrapped error to reorderResult.
 */
package app.reorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.base.BaseViewModel
import app.cart.CartSnapshot
import app.cart.CheckoutCartLoader
import com.cynolix.cart.CartRepository2
import com.cynolix.reorder.SavedOrder
import com.cynolix.utils.SimpleApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith

class ReorderViewModel(
    private val savedOrderRepository: SavedOrderRepository,
    private val cartRefresher: CheckoutCartLoader,
    private val cartRepository: CartRepository2
) : BaseViewModel() {

    /**
     * Starts as an empty list so observers see a value before storage emits.
     */
    private val savedOrdersData = MutableLiveData<List<SavedOrder>>(emptyList())
    val savedOrders: LiveData<List<SavedOrder>> = savedOrdersData

    /**
     * Holds either a SimpleApiResponse or a SimpleApiException, so observers must check the type.
     */
    private val reorderResultData = MutableLiveData<Any>()
    val reorderResult: LiveData<Any> = reorderResultData

    init {
        addDisposable(
            savedOrderRepository.streamSavedOrders()
                .subscribeBy(
                    onNext = ::publishSavedOrders
                )
        )
    }

    /**
     * With no saved orders, first() throws NoSuchElementException, which reaches emitError and is
     * posted as a SimpleApiException.
     */
    fun reorder() {
        addDisposable(
            savedOrderRepository.loadSavedOrders()
                .withLoadingOnSubscribe()
                .map { orders -> orders.first() }
                .zipWith(cartRepository.observeCart()) { order, cart -> order.withCart(cart) }
                .flatMapResponse { order -> cartRepository.setCart(order.cart.copy(isGroupOrder = false)) }
                .flatMap { cartRefresher.loadCartSafely() }
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingOnResult()
                .subscribeBy(
                    onSuccess = ::emitResult,
                    onError = ::emitError
                )
        )
    }

    private fun emitResult(response: SimpleApiResponse) {
        // postValue works from any thread, but if several values are posted before the main thread
        // dispatches, only the last one is delivered.
        reorderResultData.postValue(response)
    }

    private fun emitError(error: Throwable) {
        reorderResultData.postValue(SimpleApiException(error))
    }

    /**
     * Saved orders are stored with a zero tip, so the tip is taken from the live cart snapshot.
     */
    private fun SavedOrder.withCart(cartSnapshot: CartSnapshot): SavedOrder = copy(
        cart = cart.copy(
            tips = cartSnapshot.paymentSummary.tip
        )
    )

    private fun publishSavedOrders(orders: List<SavedOrder>) {
        savedOrdersData.postValue(orders)
    }
}
