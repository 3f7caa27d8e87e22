package pastorders

import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapResponseWithCode
import app.api.mapToResult
import com.cynolix.api.models.AddressReferenceData
import com.cynolix.api.models.OrderDetail
import com.cynolix.api.models.OrderHistory
import com.cynolix.pastorders.PastOrderMapper
import com.cynolix.pastorders.PastOrdersApi
import e5.e_2
import e5.t_2
import e5.u_2
import j5.c_2
import referencedata.ReferenceDataRepository

class PastOrdersRepository(
    private val pastOrdersApi: PastOrdersApi,
    private val pastOrdersMapper: PastOrderMapper,
    private val pastOrdersDataStorage: PastOrderStorage,
    private val referenceDataRepository: ReferenceDataRepository,

    private val ioScheduler: t_2 = E5.a_2.c()
) {

    /**
     * Clearing overwrites the stored history with an empty order list instead of deleting it.
     */
    fun clearCachedOrders(): e5.a_2 {
        return pastOrdersDataStorage
            .saveOrderHistory(OrderHistory(emptyList()))
            .t(ioScheduler)
    }

    fun zipCachedOrders(): u_2<PastOrderDetails> {
        return u_2.J(pastOrdersDataStorage.orderDetailCache,
            referenceDataRepository.getAddressReferenceData(),
            orderDetailMapper
        ).z(ioScheduler)
    }

    /**
     * The fetched detail is written to storage within the same chain before it becomes a Result.
     */
    fun fetchOrderDetails(ticketNumber: String): u_2<Result<OrderDetail>> {
        return pastOrdersApi
            .fetchOrderDetails(ticketNumber)
            .mapResponse()
            .flatMapResponse { pastOrdersDataStorage.saveOrderDetail(it.data) }
            .mapToResult()
            .z(ioScheduler)
    }

    /**
     * Reference data is requested first and the history call is made from its chain, so summaries
     * can be mapped with its subdivisions.
     */
    fun fetchOrderHistoryWithDelay(): u_2<Result<OrderHistory>> {
        return referenceDataRepository.fetchReferenceData()
            .o { pastOrdersApi.fetchOrderHistory() }
            .mapResponseWithCode(500)
            .flatMapResponse { pastOrdersDataStorage.saveOrderHistory(it.data) }
            .mapToResult()
            .z(ioScheduler)
    }

    /**
     * Cached history is combined with the observed, not fetched, address reference data.
     */
    fun observeCachedOrders(): e_2<List<PastOrderSummary>> {
        return e_2.f(pastOrdersDataStorage.orderHistoryCache,
            referenceDataRepository.observeAddressReferenceData(),
            orderHistoryMapper
        ).F(ioScheduler)
    }

    /**
     * A custom getter, so a new c_2 is built on each access.
     */
    private val orderDetailMapper: c_2<OrderDetail, AddressReferenceData, PastOrderDetails>
        get() = c_2 { a, b -> mapOrderDetail(a, b) }
    private val orderHistoryMapper: c_2<OrderHistory, AddressReferenceData, List<PastOrderSummary>>
        get() = c_2 { a, b -> mapOrderHistory(a, b) }

    private fun mapOrderDetail(
        orderDetails: OrderDetail,
        addressReferenceData: AddressReferenceData
    ): PastOrderDetails {
        // Only the subdivisions of the address reference data are used.
        return pastOrdersMapper.toPastOrder(orderDetails, addressReferenceData.subdivisions)
    }

    private fun mapOrderHistory(
        orderHistory: OrderHistory,
        addressReferenceData: AddressReferenceData
    ) = pastOrdersMapper.toPastOrderSummaries(orderHistory.orders, addressReferenceData.subdivisions)
}
