package app.cart

import androidx.lifecycle.u_2
import androidx.lifecycle.x_2
import app.base.BaseViewModel
import app.delivery.StoreRepository
import com.cynolix.api.models.TimeSlotData
import com.cynolix.cart.CartRepository
import com.cynolix.stores.Store
import e5.e_2
import io.reactivex.rxkotlin.subscribeBy
import j5.c_2

class PickupTimeViewModel(
    storeRepository: StoreRepository,
    cartRepository: CartRepository,
    private val pickupTimeMapper: PickupTimeMapper
) : BaseViewModel() {

    private val sectionsLiveData = x_2<TimeSlotsData>()
    val sections: u_2<TimeSlotsData> = sectionsLiveData

    init {
        // Sections are built from the selected store's time zone together with the time slot data
        // from cart changes, so times are labelled in the store's zone.
        addDisposable(e_2.f(
            storeRepository.selectedStore.filterKnown(),
            cartRepository.observeCartChanges(),
            c_2 { store: Store, timeSlotData: TimeSlotData ->
                pickupTimeMapper.buildTimeSections(timeSlotData, store.hours.storeTimeZone)
            }
        )
            .subscribeBy(onNext = { sectionsLiveData.l(it) })
        )
    }
}
