/*
 * Derives the pickup time slots for a cart by pairing the selected store with the cart's time slot
 * data. Each pair goes through the mapper with the store's current hours, and the init block
 * registers that combined stream with addDisposable.
 */
package com.cynolix.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynolix.api.models.TimeSlotData
import com.cynolix.app.BaseViewModel
import com.cynolix.stores.Store
import com.cynolix.stores.StoreRepository

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy

class PickupTimeViewModel(
    storeRepository: StoreRepository,
    cartRepository: CartRepository,
    private val pickupTimeMapper: CartMessageFormatter
) : BaseViewModel() {
    private val mutableTimeSlots = MutableLiveData<TimeSlotsData>()
    /**
     * Exposed only as read-only LiveData, so values can be set only through the private mutable
     * field above.
     */
    val timeSlots: LiveData<TimeSlotsData> = mutableTimeSlots

    init {
        // combineLatest emits only after both this store stream and the slot stream have emitted
        // once; after that, either stream re-runs the mapping with the other's latest value.
        val storeSource = storeRepository.selectedStore.E()
        // Rebuilds the time slots whenever the store or the cart's slot data changes.
        addDisposable(
            Flowable.combineLatest(
                storeSource,
                cartRepository.observeTimeSlots(),
                BiFunction<Store, TimeSlotData, TimeSlotsData> { store, timeSlots ->
                    pickupTimeMapper.mapTimeSlots(timeSlots, store.hours.currentHours())
                }
            )
                .subscribeBy(onNext = { mutableTimeSlots.l(it) })
        )
    }
}
