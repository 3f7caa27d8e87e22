package app.elvetro

import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.api.SimpleApiResponse
import com.cynolix.api.models.ElvetroOrderCheckIn
import com.cynolix.api.models.ElvetroOrderRecords
import com.cynolix.elvetro.ElvetroOrderApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Every public call subscribes on ioScheduler, which defaults to Schedulers.io() and can be
 * replaced through the constructor.
 */
class ElvetroOrderRepository(
    private val elvetroOrderApi: ElvetroOrderApi,
    private val elvetroOrderDataStorage: ElvetroOrderRecordsDataStorage,
    private val elvetroOrderMapper: ElvetroOrderMapper,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    fun observeElvetroOrders(): Observable<List<ElvetroOrderSummary>> {
        // Each stored emission is mapped again, so every save, from a fetch or a clear, yields a
        // fresh summary list. Results arrive on the emitting thread, not a UI thread.
        return elvetroOrderDataStorage.observeOrders()
            .map { mapElvetroOrders(it) }
            .subscribeOn(ioScheduler)
    }

    /**
     * Clears all data currently stored about the customer's elvetro orders
     *
     * @return A completable that emits success when the data has been cleared
     */
    fun clearRecords(): Completable {
        // Clearing saves an empty record list rather than removing the entry, so observers map it
        // to an empty summary list.
        return elvetroOrderDataStorage.saveOrders(ElvetroOrderRecords(emptyList()))
            .subscribeOn(ioScheduler)
    }

    /**
     * Tells the API that the customer is at the store to retrieve their order(s)
     *
     * @param elvetroOrder The order for which they are present at the store to pick up
     * @return A single that emits a result which is either an Error or undefined (nothing) when the
     * order has been checked in successfully
     */
    fun checkIn(elvetroOrder: ElvetroOrderSummary): Single<SimpleApiResponse> {
        // Only the session id and ticket number identify the order being checked in.
        val checkIn = ElvetroOrderCheckIn(elvetroOrder.orderSessionId, elvetroOrder.ticketNumber)
        return elvetroOrderApi.checkinForElvetroOrder(checkIn)
            .mapResponse()
            .mapToResult()
            .subscribeOn(ioScheduler)
    }

    /**
     * Fetches all elvetro pick up orders that the customer has placed
     *
     * @return A single that emits a result which indicates either success with no data
     * or error. The fetched orders are saved to the data set stored on the device; updated
     * values are emitted along the observable returned from observeElvetroOrders()
     */
    fun fetchElvetroOrders(): Single<SimpleApiResponse> {
        return elvetroOrderApi.fetchElvetroOrders()
            .mapResponse()
            .flatMapResponse {
                // Saving here is what pushes fetched orders to observeElvetroOrders(). The
                // returned Result carries no order data.
                elvetroOrderDataStorage.saveOrders(it.data!!)
            }
            .mapToResult()
            .subscribeOn(ioScheduler)
    }

    /**
     * Storage keeps the raw API records, and conversion to summaries happens on every read.
     */
    private fun mapElvetroOrders(it: ElvetroOrderRecords) =
        elvetroOrderMapper.toElvetroOrderSummaries(it.elvetroOrders)
}
