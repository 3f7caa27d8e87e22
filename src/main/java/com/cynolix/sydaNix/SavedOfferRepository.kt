/*
 * Fetches, saves and clears saved offers through savedOfferApi and keeps the latest set in
 * savedOfferDataStorage, from which the two observe methods derive the available and unavailable
 * lists. Both network calls first build query parameters from the device time zone and, while the
 * order session is active, its store id. Every write goes through setSydaNix, which also reports
 * the available count to analytics. All public streams subscribe on ioScheduler.
 */
package com.cynolix.sydaNix

import com.cynolix.api.models.SaveOfferRequest
import com.cynolix.api.models.SydaNix
import com.cynolix.api.models.SavedOffer as ApiSavedOffer
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderSessionRepository
import common.ApiResponse
import common.ApiSuccess
import common.flatMapApiResponse
import common.toApiResponse
import common.toApiSuccess
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.ZonedDateTime
import r9.e_2
import tracking.Analytics

class SavedOfferRepository(
  private val savedOfferApi: SavedOfferApi,
  private val savedOfferDataStorage: SavedOfferDataStorage,
  private val savedOfferMapper: SavedOfferMapper,
  private val orderSessionRepository: OrderSessionRepository,
  private val analytics: Analytics,
  private val ioScheduler: Scheduler = Schedulers.io(),
) {
  /**
   * One shared empty result, stored both when loading fails and when clearing.
   */
  private val emptyOffers = SydaNix(emptyList())

  fun observeSydaNix(): e_2<List<SavedOffer>> =
    savedOfferDataStorage.observe()
      .map { sydaNix -> mapAvailableOffers(sydaNix) }
      .subscribeOn(ioScheduler)

  fun observeUnavailableOffers(): e_2<List<SavedOffer>> =
    savedOfferDataStorage.observe()
      .map { sydaNix -> mapUnavailableOffers(sydaNix) }
      .subscribeOn(ioScheduler)

  /**
   * A failed fetch is replaced by emptyOffers, so storage is overwritten with no offers instead of
   * the error reaching the caller; a failed save still propagates.
   */
  fun loadSydaNix(): Single<ApiSuccess> {
    return createOffersQueryParams()
      .flatMap { queryParams -> fetchOffers(queryParams) }
      .toApiResponse()
      .onErrorReturnItem(ApiResponse(emptyOffers))
      .flatMapApiResponse { setSydaNix(it.data) }
      .toApiSuccess()
      .subscribeOn(ioScheduler)
  }

  fun addSavedOffer(code: String): Single<ApiSuccess> {
    // Unlike loadSydaNix, this has no error fallback, so a rejected code or network error reaches
    // the caller and setSydaNix is not reached.
    return createOffersQueryParams()
      .flatMap { queryParams -> submitSaveOffer(code, queryParams) }
      .toApiResponse()
      .flatMapApiResponse { setSydaNix(it.data) }
      .toApiSuccess()
      .subscribeOn(ioScheduler)
  }

  fun clearSydaNix(): Completable =
    setSydaNix(emptyOffers)
      .subscribeOn(ioScheduler)

  private fun createOffersQueryParams(): Single<OffersQueryParams> {
    // Read when this method is called, not when the returned Single is subscribed.
    val timeZone = ZonedDateTime.now().zone.id

    return orderSessionRepository.getOrderSession()
      .map { session -> session.toOffersQueryParams(timeZone) }
      .onErrorReturnItem(OffersQueryParams(timeZone))
  }

  // The store is only sent while the order session is active.
  private fun OrderSession.toOffersQueryParams(timeZone: String): OffersQueryParams =
    OffersQueryParams(timeZone, storeId.takeIf { isActive })

  private fun mapAvailableOffers(sydaNix: SydaNix): List<SavedOffer> =
    savedOfferMapper.map(filterAvailable(sydaNix.sydaNix))

  private fun mapUnavailableOffers(sydaNix: SydaNix): List<SavedOffer> =
    savedOfferMapper.map(filterUnavailable(sydaNix.sydaNix))

  private fun fetchOffers(params: OffersQueryParams): SingleSource<SydaNix> =
    savedOfferApi.getSydaNix(params.timeZone, params.storeId)

  private fun submitSaveOffer(code: String, params: OffersQueryParams): SingleSource<SydaNix> =
    savedOfferApi.saveOffer(SaveOfferRequest(code, params.timeZone, params.storeId))

  private fun setSydaNix(offers: SydaNix): Completable {
    // The count is reported before the save runs, so it is recorded even if the save fails.
    analytics.setAvailableSavedOfferCount(filterAvailable(offers.sydaNix).size)
    return savedOfferDataStorage.save(offers)
  }

  /**
   * The two filters are complements, so each offer lands in exactly one observed list; for two
   * AVAILABLE offers and one with another status, available gets 2, unavailable gets 1 and
   * analytics receives 2.
   */
  private fun filterAvailable(sydaNix: List<ApiSavedOffer>): List<ApiSavedOffer> {
    return sydaNix.filter { it.status == ApiSavedOffer.Status.AVAILABLE }
  }

  private fun filterUnavailable(sydaNix: List<ApiSavedOffer>): List<ApiSavedOffer> {
    return sydaNix.filter { it.status != ApiSavedOffer.Status.AVAILABLE }
  }
}
