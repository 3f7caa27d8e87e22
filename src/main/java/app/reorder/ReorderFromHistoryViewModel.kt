/*
 * Starts a reorder of a past order by adding it to the cart through CartRepository, then publishes
 * the outcome on result. Both public entry points work out the store, disposition type, notes and
 * time slot. They then share one private request path. That path registers its subscription with
 * the base class through addDisposable.
 */
package app.reorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiResponse
import app.api.toErrorState
import app.base.BaseViewModel
import app.cart.CartMapper
import com.cynolix.api.models.Cart
import com.cynolix.cart.CartRepository
import com.cynolix.stores.Store
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import pastorders.PastOrder
import pastorders.PastOrderDetails

class ReorderFromHistoryViewModel(
    private val cartRepository: CartRepository,
    private val cartMapper: CartMapper
) : BaseViewModel() {

    /**
     * Success and failure both land here. Errors are mapped to a failed SimpleApiResponse, so
     * observers handle one type.
     */
    private val mutableResult: MutableLiveData<SimpleApiResponse> = MutableLiveData()
    val result: LiveData<SimpleApiResponse> = mutableResult

    fun reorderFromPastOrder(
        pastOrder: PastOrder,
        notes: String? = null,
        timeSlotId: Int? = null,
        tookOrderStore: Store? = null
    ) {
        // When tookOrderStore is given, the order goes to that store as TAKE_OUT and notes and
        // timeSlotId are dropped even if passed. Otherwise it uses the past order's own store and
        // maps its orderType. Example: any past order reordered with tookOrderStore set becomes a
        // TAKE_OUT cart for tookOrderStore.id with null notes and time slot.
        when {
            tookOrderStore != null -> {
                val dispositionType = Cart.DispositionType.TAKE_OUT
                reorderCart(pastOrder.ticketNumber, tookOrderStore.id, dispositionType, null, null)
            }
            else -> reorderCart(pastOrder.ticketNumber, pastOrder.store.id, cartMapper.toDispositionType(pastOrder.orderType), notes, timeSlotId)
        }
    }

    /**
     * Makes the same choice as reorderFromPastOrder, for a PastOrderDetails instead of a
     * PastOrder.
     */
    fun reorderFromPastOrderDetails(pastOrderDetails: PastOrderDetails, notes: String? = null, timeSlotId: Int? = null, tookOrderStore: Store? = null) {
        when {
            tookOrderStore != null -> reorderCart(
                    ticketNumber = pastOrderDetails.ticketNumber,
                    storeId = tookOrderStore.id,
                    dispositionType = Cart.DispositionType.TAKE_OUT,
                    notes = null,
                    timeSlotId = null
            )
            else -> reorderCart(
                ticketNumber = pastOrderDetails.ticketNumber,
                storeId = pastOrderDetails.store.id,
                dispositionType = cartMapper.toDispositionType(pastOrderDetails.orderType),
                notes = notes,
                timeSlotId = timeSlotId
            )
        }
    }

    private fun reorderCart(
        ticketNumber: String,
        storeId: Int,
        dispositionType: Cart.DispositionType,
        notes: String?,
        timeSlotId: Int?
    ) {
        // The response is observed on the main thread. Success goes to postResult and failure goes
        // to postError, so result gets a value either way.
        val disposable = cartRepository.addPastOrder(storeId, dispositionType, ticketNumber, notes, timeSlotId)
            .withLoadingOnSubscribe()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingOnResult()
            .subscribeBy(onError = ::postError, onSuccess = ::postResult)

        addDisposable(disposable)
    }

    private fun postError(error: Throwable) {
        // postValue can be called from any thread, and observers of result get the value on the
        // main thread.
        mutableResult.postValue(error.toErrorState(false))
    }

    private fun postResult(response: SimpleApiResponse) {
        mutableResult.postValue(response)
    }
}
