/*
 * Fetches saved offers from SavedOfferApi, saves them through SydaNixStorage and exposes stored
 * offers split by status. redeemByCode and refreshOffers first build query params from the order
 * session, then call the API. They persist the returned SydaNix and map the outcome to a
 * SimpleApiResponse. The observe methods read only from storage. Every persist also reports the
 * number of available offers to analytics, and all public chains subscribe on ioScheduler.
 */
package app.sydanix

import app.analytics.AnalyticsManager
import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.ordersession.OrderSessionRepository
import com.cynolix.api.models.SaveOfferRequest
import com.cynolix.api.models.SavedOffer
import com.cynolix.api.models.SydaNix
import com.cynolix.sydaNix.SavedOfferApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.ZonedDateTime

class SydaNixRepository(
    private val savedOfferApi: SavedOfferApi,
    private val savedOfferDataStorage: SydaNixStorage,
    private val savedOfferMapper: SavedOfferMapper,
    private val orderSessionRepository: OrderSessionRepository,
    private val analytics: AnalyticsManager,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    /**
     * This instance is never reassigned and holds an empty list, so persistCurrentOffers saves no
     * offers and records an analytics count of 0.
     */
    private val sydaNix = SydaNix(emptyList())

    /**
     * Each storage emission is filtered to status AVAILABLE, then mapped to the UI SavedOffer
     * model.
     */
    fun observeAvailableOffers(): Observable<List<com.cynolix.sydaNix.SavedOffer>> {
        return savedOfferDataStorage.loadSydaNix()
            .map {
                savedOfferMapper.mapToSydaNix(sydaNix = it.sydaNix.filterAvailable())
            }
            .subscribeOn(ioScheduler)
    }

    /**
     * The complement of observeAvailableOffers: every status other than AVAILABLE, such as EXPIRED
     * or REDEEMED.
     */
    fun observeUnavailableOffers(): Observable<List<com.cynolix.sydaNix.SavedOffer>> {
        return savedOfferDataStorage.loadSydaNix()
            .map {
                savedOfferMapper.mapToSydaNix(sydaNix = it.sydaNix.filterUnavailable())
            }
            .subscribeOn(ioScheduler)
    }

    /**
     * The API response is unwrapped into a DataApiResponse whose SydaNix is persisted. mapToResult
     * then reduces the whole chain, including the save, to one SimpleApiResponse.
     */
    fun redeemByCode(code: String): Single<SimpleApiResponse> {
        return loadQueryParams()
            .flatMap { params ->
                savedOfferApi.addSavedOffer(
                    saveOfferRequest = SaveOfferRequest(
                        offerCode = code,
                        timeZone = params.timeZone,
                        storeId = params.storeId
                    )
                )
            }
            .mapResponse()
            .flatMapResponse { persistFromState(it) }
            .mapToResult()
            .subscribeOn(ioScheduler)
    }

    /**
     * subscribeOn makes the storage write run on ioScheduler whatever thread the caller subscribes
     * from.
     */
    fun persistCurrentOffers(): Completable {
        return persistOffers(sydaNix)
            .subscribeOn(ioScheduler)
    }

    /**
     * Same chain as redeemByCode, but it fetches the full offer set for the time zone and store
     * instead of adding a code.
     */
    fun refreshOffers(): Single<SimpleApiResponse> {
        return loadQueryParams()
            .flatMap { params ->
                savedOfferApi.fetchSydaNix(
                    timezone = params.timeZone,
                    storeId = params.storeId
                )
            }
            .mapResponse()
            .flatMapResponse { persistFromState(it) }
            .mapToResult()
            .subscribeOn(ioScheduler)
    }

    private fun persistFromState(state: DataApiResponse<SydaNix>): Completable {
        return persistOffers(state.data)
    }

    /**
     * Analytics is updated while the Completable is being built, before the save runs. The count
     * is therefore set even if the save fails or is never subscribed. For example, three offers
     * with one AVAILABLE record 1.
     */
    private fun persistOffers(sydaNix: SydaNix): Completable {
        analytics.setOffersCount(
            count = sydaNix.sydaNix.filterAvailable().size
        )

        return savedOfferDataStorage.saveSydaNix(sydaNix)
    }

    /**
     * Both filters compare against the API model's Status, so the stored offers are split before
     * mapping to UI objects.
     */
    private fun List<SavedOffer>.filterAvailable() =
        filter { it.status == SavedOffer.Status.AVAILABLE }

    private fun List<SavedOffer>.filterUnavailable() =
        filter { it.status != SavedOffer.Status.AVAILABLE }

    // Falls back to the device time zone without a store when the order session can't be loaded.
    private fun loadQueryParams(): Single<OffersQueryParams> {
        // The zone id is read once, when the Single is created, not when it is subscribed.
        val timeZone = ZonedDateTime.now().zone.id
        // storeId is sent only while the session is active. An inactive session still gives
        // params, but without a store.
        return orderSessionRepository.fetchOrderSession()
            .map { session ->
                OffersQueryParams(
                    timeZone = timeZone,
                    storeId = if (session.isActive) session.storeId else null
                )
            }
            .onErrorReturnItem(OffersQueryParams(timeZone = timeZone))
    }
}
