package tooltip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the menu screens: whether the delivery fee tooltip is shown. A tap on the delivery fee
 * shows it, and the next tap hides it again.
 */
class DeliveryFeeTooltipViewModel : ViewModel() {
    private val tooltipVisibleData = MutableLiveData(false)
    val tooltipVisible: LiveData<Boolean> = tooltipVisibleData

    fun onDeliveryFeeClicked() {
        tooltipVisibleData.value = tooltipVisibleData.value != true
    }
}
