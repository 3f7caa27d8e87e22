package app.reorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiException
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.zipWithSingle
import app.base.BaseViewModel
import app.cart.CartSnapshot
import app.cart.CheckoutCartLoader
import com.cynolix.cart.CartRepository2
import com.cynolix.reorder.SavedOrder
import io.reactivex.rxkotlin.subscribeBy

class ReorderViewModel(
    private val savedOrderRepository: SavedOrderRepository,
    private val cartRefresher: CheckoutCartLoader,
    private val cartRepository: CartRepository2
) : BaseViewModel() {

    private val savedOrdersData = MutableLiveData<List<SavedOrder>>(emptyList())
    val savedOrders: LiveData<List<SavedOrder>> = savedOrdersData

    /**
     * Holds either a SimpleApiResponse on success or a SimpleApiException wrapping the failure,
     * which is why the type is Any.
     */
    private val reorderResultData = MutableLiveData<Any>()
    val reorderResult: LiveData<Any> = reorderResultData

    /**
     * Every list the storage stream emits replaces savedOrders, so saves made elsewhere show up
     * here.
     */
    init {
        addDisposable(
            savedOrderRepository.streamSavedOrders()
                .subscribeBy(
                    onNext = ::publishSavedOrders
                )
        )
    }

    fun reorder() {
        // Uses only the newest saved order; on an empty list first() throws NoSuchElementException
        // and the chain ends in error. The tip from the live cart is copied in, the cart is saved
        // with isGroupOrder off, and only the refreshed cart response is emitted.
        addDisposable(
            savedOrderRepository.loadSavedOrders()
                .withLoadingOnSubscribe()
                .map { orders -> orders.first() }
                .zipWithSingle(cartRepository.observeCart()) { order, cart -> order.withCart(cart) }
                .flatMapResponse { order -> cartRepository.saveCartState(order.cart.copy(isGroupOrder = false)) }
                .zipWithSingle(cartRefresher.loadCartSafely()) { _,
                                                                 response -> response }
                .withLoadingResult()
                .subscribeBy(
                    onSuccess = ::emitResult,
                    onError = ::emitError
                )
        )
    }

    private fun emitResult(response: SimpleApiResponse) {
        reorderResultData.l(response)
    }

    private fun emitError(error: Throwable) {
        reorderResultData.l(SimpleApiException(error))
    }

    private fun SavedOrder.withCart(cartSnapshot: CartSnapshot): SavedOrder = copy(
        cart = cart.copy(
            suggestedTip = cartSnapshot.paymentSummary.tip
        )
    )

    private fun publishSavedOrders(orders: List<SavedOrder>) {
        savedOrdersData.l(orders)
    }
}
