/*
 * Fetches past orders from the API and writes them to local storage, then reads the stored orders
 * back paired with address reference data as mapped models. The fetch methods only write to
 * storage. observeCachedOrders and zipCachedOrders read from it and combine it with reference data
 * through the BiFunction getters, which pass the subdivisions list to PastOrderMapper. Every chain
 * subscribes on the io scheduler, which defaults to Schedulers.io() and can be replaced through
 * the constructor.
 */
package pastorders

import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapResponseWithCode
import app.api.SimpleApiResponse
import app.api.mapToResult
import com.cynolix.api.models.AddressReferenceData
import com.cynolix.api.models.OrderDetail
import com.cynolix.api.models.OrderHistory
import com.cynolix.pastorders.PastOrderMapper
import com.cynolix.pastorders.PastOrdersApi
import com.cynolix.reference.ReferenceDataRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class PastOrdersRepository(
    private val pastOrdersApi: PastOrdersApi,
    private val pastOrdersMapper: PastOrderMapper,
    private val pastOrdersDataStorage: PastOrderStorage,
    private val referenceDataRepository: ReferenceDataRepository,

    private val ioScheduler: Scheduler = Schedulers.io()
) {

    /**
     * Clearing saves an empty OrderHistory instead of deleting it, so the history cache then holds
     * an empty order list.
     */
    fun clearCachedOrders(): Completable {
        return pastOrdersDataStorage
            .saveOrderHistory(OrderHistory(emptyList()))
            .subscribeOn(ioScheduler)
    }

    /**
     * Single.zip waits for one value from the stored detail and one from the stored reference
     * data. If either source fails, the whole Single fails.
     */
    fun zipCachedOrders(): Single<PastOrderDetails> {
        return Single.zip(pastOrdersDataStorage.getOrderDetailCache(),
            referenceDataRepository.getStoredAddressReferenceData(),
            orderDetailMapper
        ).subscribeOn(ioScheduler)
    }

    /**
     * The fetched detail is written to storage within the same chain before it becomes a
     * PastOrderDetailsLoaded.
     */
    fun fetchOrderDetails(ticketNumber: String): Single<PastOrderDetailsLoaded> {
        return pastOrdersApi
            .fetchOrderDetails(ticketNumber)
            .mapResponse()
            .flatMapResponse { pastOrdersDataStorage.saveOrderDetail(it.data) }
            .map { PastOrderDetailsLoaded(it.success) }
            .subscribeOn(ioScheduler)
    }

    /**
     * Reference data is fetched first, and the history request starts only after that succeeds. A
     * failure there ends the chain before the API is called.
     */
    fun fetchOrderHistoryWithDelay(): Single<SimpleApiResponse> {
        return referenceDataRepository.fetchAddressReferenceData()
            .flatMap { pastOrdersApi.fetchOrderHistory() }
            .mapResponseWithCode(500)
            .flatMapResponse { pastOrdersDataStorage.saveOrderHistory(it.data) }
            .mapToResult()
            .subscribeOn(ioScheduler)
    }

    /**
     * combineLatest emits only after both sources have emitted once. After that it re-maps the
     * history on every new value from either source, so a reference-data update also produces a
     * new list.
     */
    fun observeCachedOrders(): Observable<List<PastOrder>> {
        return Observable.combineLatest(pastOrdersDataStorage.getOrderHistoryCache(),
            referenceDataRepository.observeAddressReferenceData(),
            orderHistoryMapper
        ).subscribeOn(ioScheduler)
    }

    /**
     * A custom getter, so a new BiFunction is built on each access.
     */
    private val orderDetailMapper: BiFunction<OrderDetail, AddressReferenceData, PastOrderDetails>
        get() = BiFunction { a, b -> mapOrderDetail(a, b) }
    private val orderHistoryMapper: BiFunction<OrderHistory, AddressReferenceData, List<PastOrder>>
        get() = BiFunction { a, b -> mapOrderHistory(a, b) }

    private fun mapOrderDetail(
        orderDetails: OrderDetail,
        addressReferenceData: AddressReferenceData
    ): PastOrderDetails {
        return pastOrdersMapper.toPastOrder(orderDetails, addressReferenceData.subdivisions)
    }

    /**
     * Builds order summaries with the same subdivisions lookup that mapOrderDetail uses.
     */
    private fun mapOrderHistory(
        orderHistory: OrderHistory,
        addressReferenceData: AddressReferenceData
    ) = pastOrdersMapper.toPastOrderSummaries(orderHistory.orders, addressReferenceData.subdivisions)
}
