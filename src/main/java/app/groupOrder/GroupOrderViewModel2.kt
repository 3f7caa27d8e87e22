/*
 * Holds the pickup-time slots for a group order and the user's chosen pickup time. loadGroupOrder
 * clears the stored time, fetches slots from the repository and publishes them through order.
 * setPickupTime writes to the same storage that getPickupTime reads.
 */
package app.groupOrder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.cart.GroupTimeSlotsData
import com.cynolix.groupOrder.GroupOrderRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.time.ZonedDateTime

class GroupOrderViewModel2(
        private val groupOrderRepository: GroupOrderRepository,
        private val groupOrderPickupTimeStorage: PickupTimeStorage
) : BaseViewModel() {

    private val mutableOrder = MutableLiveData<GroupTimeSlotsData>()
    val order: LiveData<GroupTimeSlotsData> = mutableOrder

    fun getPickupTime() = groupOrderPickupTimeStorage.getPickupTime()

    fun loadGroupOrder(year: Int, month: Int) {
        // The stored time is cleared before the fetch, so a time picked for an earlier month does
        // not survive a reload.
        groupOrderPickupTimeStorage.clear()
        // The result is delivered on the main thread, and the subscription is registered with
        // addDisposable.
        addDisposable(groupOrderRepository.fetchTimeSlots(year, month, "TAKE_OUT").observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
            .subscribeBy(
                onSuccess = ::postOrder,
                onError = ::clearOrder
            )
        )
    }

    /**
     * Null removes any saved time rather than saving null.
     */
    fun setPickupTime(date: ZonedDateTime?) {
        if (date == null) groupOrderPickupTimeStorage.clear() else groupOrderPickupTimeStorage.savePickupTime(date)
    }

    private fun clearOrder(error: Throwable) {
        // A failed fetch publishes null, so observers must treat null as no slots.
        mutableOrder.postValue(null)
    }

    private fun postOrder(order: GroupTimeSlotsData) {
        mutableOrder.postValue(order)
    }

}
