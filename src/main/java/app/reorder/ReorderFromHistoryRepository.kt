package app.reorder

import app.api.DataApiResponse
import app.api.mapResponse
import com.cynolix.api.models.Cart
import com.cynolix.api.models.CartOrderHistoryAddition
import com.cynolix.reorder.ReorderFromHistoryApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * ioScheduler defaults to Schedulers.io(), and a different scheduler can be injected.
 */
class ReorderFromHistoryRepository(private val reorderFromHistoryApi: ReorderFromHistoryApi, private val ioScheduler: Scheduler = Schedulers.io()) {

    /**
     * Adds the items of the past order with this ticket number to the cart; the response carries
     * the updated cart.
     */
    fun addOrderFromHistory(cart: Cart, ticketNumber: String): Single<DataApiResponse<Cart>> =
        reorderFromHistoryApi.addOrderFromHistory(CartOrderHistoryAddition(cart, ticketNumber))
            .mapResponse()
            .subscribeOn(ioScheduler)
}
