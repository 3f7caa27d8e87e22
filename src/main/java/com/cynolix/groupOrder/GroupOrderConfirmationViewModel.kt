/*
 * Loads take-out pickup time slots for a group order and keeps the chosen pickup time in
 * GroupOrderPreferences. Slots are published through timeSlots, and the chosen time is written and
 * read directly through that storage.
 */
package com.cynolix.groupOrder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.api.models.Group
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.PickupTimeSlots
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.ZonedDateTime

class GroupOrderConfirmationViewModel(private val groupOrderRepository: GroupOrderRepository, private val groupOrderPickupTimeStorage: GroupOrderPreferences) : BaseViewModel() {

  private val mutableTimeSlots = MutableLiveData<PickupTimeSlots>()

  val timeSlots: LiveData<PickupTimeSlots> = mutableTimeSlots

  fun loadTimeSlots(storeId: Int, itemCount: Int) {
    // Clears the stored pickup time first, so a choice from an earlier load does not carry over.
    groupOrderPickupTimeStorage.clear()
    // On failure timeSlots is set to null rather than keeping the old slots.
    addDisposable(
      applySchedulers(groupOrderRepository.loadTimeSlots(storeId, itemCount, Group.MenuType.TAKE_OUT.name))
        .subscribeBy(onError = {
          mutableTimeSlots.value = null
        }, onSuccess = {
          mutableTimeSlots.value = it
        })
    )
  }

  fun setPickupTime(time: ZonedDateTime) {
    groupOrderPickupTimeStorage.set(time)
  }

  fun getPickupTime(): ZonedDateTime {
    return groupOrderPickupTimeStorage.get()
  }

}
