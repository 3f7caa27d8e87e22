/*
 * Fetches upsells for an order from the API, caches them in storage and reads them back. The order
 * type is first mapped to a disposition name for the request. A failed request is replaced with an
 * empty upsell, which is still saved, so a failure leaves an empty cached list. Callers only get
 * the simple result type, and both paths subscribe on the IO scheduler.
 */
package upsell

import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import com.cynolix.api.models.CategoryItem
import com.cynolix.api.models.Upsell
import com.cynolix.ordersession.OrderType
import com.cynolix.upsells.UpsellApi
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UpsellRepository(private val upsellApi: UpsellApi,
                       private val upsellDataStorage: UpsellDataStorage,
                       private val upsellMapper: DispositionMapper,
                       private val ioScheduler: Scheduler = Schedulers.io()) {

    fun getCachedUpsells(): Single<List<CategoryItem>> {
        return upsellDataStorage.getUpsell()
            .map {
                extractUpsellItems(it)
            }
            .subscribeOn(ioScheduler)
    }

    /**
     * Because the save runs through flatMapResponse, the result is emitted only after the save
     * completes, and a failed save fails the whole single.
     */
    fun fetchUpsellsForOrder(id: Int, orderType: OrderType): Single<SimpleApiResponse> =
        upsellApi.fetchUpsells(id, upsellMapper.mapToDisposition(orderType).toString())
            .mapResponse()
            .onErrorReturn {
                // Any error, network or mapping, becomes a response that wraps an Upsell with an
                // empty list.
                emptyUpsellOnError(it)
            }
            .flatMapResponse {
                saveUpsellFromResponse(it)
            }
            .mapToResult()
            .subscribeOn(ioScheduler)

    private fun extractUpsellItems(upsell: Upsell): List<CategoryItem> = upsell.upsellItems

    private fun emptyUpsellOnError(error: Throwable): DataApiResponse<Upsell> = DataApiResponse(Upsell(emptyList()))

    private fun saveUpsellFromResponse(response: DataApiResponse<Upsell>): Completable =
        upsellDataStorage.saveUpsell(response.data)

}
