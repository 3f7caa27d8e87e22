/*
 * Publishes pickup time sections for the selected store. Whenever the store or the cart's time
 * slots change, the mapper rebuilds the sections in the store's time zone and the result is posted
 * to LiveData.
 */
package app.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.delivery.StoreRepository
import com.cynolix.api.models.TimeSlotData
import com.cynolix.cart.CartRepository
import com.cynolix.stores.Store
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy

class PickupTimeViewModel(
    storeRepository: StoreRepository,
    cartRepository: CartRepository,
    private val pickupTimeMapper: PickupTimeMapper
) : BaseViewModel() {

    private val sectionsLiveData = MutableLiveData<TimeSlotsData>()
    val sections: LiveData<TimeSlotsData> = sectionsLiveData

    init {
        // combineLatest emits nothing until both sources have emitted once. After that, a change
        // on either side pairs with the latest value of the other. postValue lets results arrive
        // from any thread.
        addDisposable(Observable.combineLatest(
            storeRepository.selectedStore.toObservable(),
            cartRepository.observeTimeSlots(),
            BiFunction { store: Store, timeSlotData: TimeSlotData ->
                pickupTimeMapper.buildTimeSections(timeSlotData, store.hours.storeTimeZone)
            }
        )
            .subscribeBy(onNext = { sectionsLiveData.postValue(it) })
        )
    }
}
