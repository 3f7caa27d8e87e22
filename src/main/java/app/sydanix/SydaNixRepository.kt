package app.sydanix

import app.analytics.AnalyticsManager
import app.api.DataApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.ordersession.OrderSessionRepository
import com.cynolix.api.models.SaveOfferRequest
import com.cynolix.api.models.SavedOffer
import com.cynolix.api.models.SydaNix
import com.cynolix.sydaNix.SavedOfferApi
import e5.a_2
import e5.e_2
import e5.t_2
import e5.u_2
import java.time.ZonedDateTime

class SydaNixRepository(
    private val savedOfferApi: SavedOfferApi,
    private val savedOfferDataStorage: SydaNixStorage,
    private val savedOfferMapper: SavedOfferMapper,
    private val orderSessionRepository: OrderSessionRepository,
    private val analytics: AnalyticsManager,
    private val ioScheduler: t_2 = E5.a_2.c()
) {
    /**
     * Holds an empty list and is never reassigned, so persistCurrentOffers always stores zero
     * offers.
     */
    private val sydaNix = SydaNix(emptyList())

    fun observeAvailableOffers(): e_2<List<SavedOffer>> {
        // Reads storage, not the network, and keeps only AVAILABLE offers before mapping.
        return savedOfferDataStorage.loadSydaNix()
            .t {
                savedOfferMapper.mapToSydaNix(sydaNix = it.sydaNix.filterAvailable())
            }
            .F(ioScheduler)
    }

    fun observeUnavailableOffers(): e_2<List<SavedOffer>> {
        // Everything not AVAILABLE: INACTIVE, EXPIRED, REDEEMED and UNKNOWN.
        return savedOfferDataStorage.loadSydaNix()
            .t {
                savedOfferMapper.mapToSydaNix(sydaNix = it.sydaNix.filterUnavailable())
            }
            .F(ioScheduler)
    }

    fun redeemByCode(code: String): u_2<Result<SydaNix>> {
        // The code is sent with the device time zone and, only for an active session, its store
        // id; the response is then persisted.
        return loadQueryParams()
            .o { params ->
                savedOfferApi.addSavedOffer(
                    saveOfferRequest = SaveOfferRequest(
                        code = code,
                        timeZone = params.timeZone,
                        storeId = params.storeId
                    )
                )
            }
            .mapResponse()
            .flatMapResponse { persistFromState(it) }
            .mapToResult()
            .z(ioScheduler)
    }

    fun persistCurrentOffers(): a_2 {
        return persistOffers(sydaNix)
            .t(ioScheduler)
    }

    fun refreshOffers(): u_2<Result<SydaNix>> {
        return loadQueryParams()
            .o { params ->
                savedOfferApi.fetchSydaNix(
                    timeZone = params.timeZone,
                    storeId = params.storeId
                )
            }
            .mapResponse()
            .v(DataApiResponse(data = sydaNix))
            .flatMapResponse { persistFromState(it) }
            .mapToResult()
            .z(ioScheduler)
    }

    /**
     * Only state.data reaches storage.
     */
    private fun persistFromState(state: DataApiResponse<SydaNix>): a_2 {
        return persistOffers(state.data)
    }

    private fun persistOffers(sydaNix: SydaNix): a_2 {
        // Only AVAILABLE offers count, and the count is set before saving, so it changes even when
        // saving fails.
        analytics.setOffersCount(
            offersCount = sydaNix.sydaNix.filterAvailable().size
        )

        return savedOfferDataStorage.saveSydaNix(sydaNix)
    }

    private fun List<SavedOffer>.filterAvailable() =
        filter { it.status == SavedOffer.Status.AVAILABLE }

    private fun List<SavedOffer>.filterUnavailable() =
        filter { it.status != SavedOffer.Status.AVAILABLE }

    // Falls back to the device time zone without a store when the order session can't be loaded.
    private fun loadQueryParams(): u_2<OffersQueryParams> {
        // A zone id such as "Europe/Paris", read once when this is called rather than when the
        // result is consumed.
        val timeZone = ZonedDateTime.now().zone.id
        return orderSessionRepository.fetchOrderSession()
            .s { session ->
                OffersQueryParams(
                    timeZone = timeZone,
                    storeId = if (session.isActive) session.storeId else null
                )
            }
            .v(OffersQueryParams(timeZone = timeZone))
    }
}
