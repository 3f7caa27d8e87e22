/*
 * Holds two OrderType values, a primary and a secondary, that are set independently. Each is
 * exposed as read-only LiveData, so observers see the latest value. The setters assign
 * synchronously through setValue, so they must be called on the main thread.
 */
package app.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.ordersession.OrderType

class OrderTypeViewModel : BaseViewModel() {

    private val mutableOrderType = MutableLiveData<OrderType>()
    val orderType: LiveData<OrderType> = mutableOrderType

    private val mutableSecondaryOrderType = MutableLiveData<OrderType>()
    val secondaryOrderType: LiveData<OrderType> = mutableSecondaryOrderType

    fun setOrderType(orderType: OrderType) {
        mutableOrderType.value = orderType
    }

    fun setSecondaryOrderType(orderType: OrderType) {
        mutableSecondaryOrderType.value = orderType
    }
}
