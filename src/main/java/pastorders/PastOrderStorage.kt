/*
 * Reads and writes the cached order detail and order history through a JsonStore, each under its
 * own fixed key. The detail is read once as a Single, and the history is read through observeValue
 * as an Observable. Saves return the store's Completable, and each call passes the class that the
 * store uses for the value's type.
 */
package pastorders

import app.storage.JsonStore
import com.cynolix.api.models.OrderDetail
import com.cynolix.api.models.OrderHistory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class PastOrderStorage(private val storageRepository: JsonStore) {
    fun getOrderDetailCache(): Single<OrderDetail> = storageRepository.getSingle(ORDER_DETAIL_KEY, OrderDetail::class.java)
    fun getOrderHistoryCache(): Observable<OrderHistory> = storageRepository.observeValue(ORDER_HISTORY_KEY, OrderHistory::class.java)

    fun saveOrderDetail(orderDetail: OrderDetail): Completable {
        return storageRepository.setValue(ORDER_DETAIL_KEY, orderDetail, OrderDetail::class.java)
    }

    fun saveOrderHistory(orderHistory: OrderHistory): Completable {
        return storageRepository.setValue(ORDER_HISTORY_KEY, orderHistory, OrderHistory::class.java)
    }

    companion object {
        private const val ORDER_DETAIL_KEY = "ORDER_DETAIL"
        private const val ORDER_HISTORY_KEY = "ORDER_HISTORY"
    }
}
