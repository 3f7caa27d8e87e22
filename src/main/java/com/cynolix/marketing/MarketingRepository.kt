/*
 * Keeps marketing displays and unclaimed customer appreciation prizes in local storage and serves
 * them as reactive streams. The load methods fetch from the API and fall back to empty data on
 * error. They save the result and turn the save into an ApiSuccess. The observe methods read
 * storage streams, keep only matching image or event types, and convert them to domain models
 * through the mapper. Every prize write goes through one private helper, which records the prize
 * count with analytics before saving. Each public chain subscribes on ioScheduler, which defaults
 * to Schedulers.io() and can be swapped through the constructor.
 */
package com.cynolix.marketing

import analytics.Analytics2
import com.cynolix.api.models.CurrentMarketingDisplays
import com.cynolix.api.models.MarketingEvent
import com.cynolix.api.models.MarketingImage
import com.cynolix.api.models.UnclaimedPrizes
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.ApiResponse
import network.ApiSuccess
import network.flatMapToCompletable
import network.toApiSuccess
import network.toResponse

class MarketingRepository(
        private val marketingApi: MarketingApi,
        private val marketingDataStorage: MarketingDataStorage,
        private val marketingMapper: MarketingMapper,
        private val analytics: Analytics2,
        private val ioScheduler: Scheduler = Schedulers.io()) {

    /**
     * Serves as both the value written when clearing and the value saved when fetching messages
     * fails; its operational message is null.
     */
    private val emptyMarketingMessages = CurrentMarketingDisplays(emptyList(), emptyList(), emptyList(), null)

    private val emptyPrizes = UnclaimedPrizes(emptyList())

    fun clearCustomerAppreciationPrizes(): Completable {
        // Clearing goes through the shared helper, so analytics records a prize count of 0.
        return setCustomerAppreciationPrizes(emptyPrizes)
                .subscribeOn(ioScheduler)
    }

    fun clearMarketingMessages(): Completable {
        return marketingDataStorage.setMarketingDisplays(emptyMarketingMessages)
                .subscribeOn(ioScheduler)
    }

    private fun filterImages(images: List<MarketingImage>): List<MarketingImage> {
        // Identity comparison works here because enum constants are single instances; every type
        // other than IMAGE is dropped.
        return images.filter { it.type === MarketingImage.Type.IMAGE }
    }

    private fun findCustomerAppreciationEvent(events: List<MarketingEvent>): MarketingEvent {
        // first throws NoSuchElementException when nothing matches, so callers must check with
        // hasCustomerAppreciationEvent first. If both types are present, whichever comes earlier
        // in the list is returned.
        return events.first {
            it.type == "CUSTOMER_APPRECIATION" || it.type == "CUSTOMER_APPRECIATION_AFTER"
        }
    }

    private fun findFanHubEvent(events: List<MarketingEvent>): MarketingEvent {
        return events.first { it.type == "FAN_HUB" }
    }

    /**
     * A null list stays null rather than becoming empty.
     */
    private fun filterGenericEvents(events: List<MarketingEvent>?): List<MarketingEvent>? {
        return events?.filter { it.type == "GENERIC" }
    }

    fun fetchMarketingImages(): Single<List<MarketingMessage>> {
        return marketingDataStorage.getMarketingDisplays()
                .map { it.marketingImages }
                .map { filterImages(it) }
                .map { marketingMapper.toDomainImages(it) }
                .subscribeOn(ioScheduler)
    }

    private fun hasCustomerAppreciationEvent(events: List<MarketingEvent>?): Boolean {
        // A null event list counts as having no event, so the stream filter drops that emission.
        return events?.any {
            it.type == "CUSTOMER_APPRECIATION" || it.type == "CUSTOMER_APPRECIATION_AFTER"
        } ?: false
    }

    private fun hasFanHubEvent(events: List<MarketingEvent>?): Boolean {
        return events?.any { it.type == "FAN_HUB" } ?: false
    }

    private fun hasGenericEvent(events: List<MarketingEvent>?): Boolean {
        return events?.any { it.type == "GENERIC" } ?: false
    }

    fun loadCustomerAppreciationPrizes(): Single<ApiSuccess> {
        // A failed request stores an empty prize list instead
        val fetchDisplays = marketingApi.fetchCustomerAppreciationPrizes()
                .toResponse()
                .onErrorReturn { ApiResponse(emptyPrizes) }

        // The save runs on whatever the fetch yields, which is either the real prizes or the empty
        // fallback.
        val saveDisplays = fetchDisplays
                .flatMapToCompletable { setCustomerAppreciationPrizes(it.data) }

        return saveDisplays.toApiSuccess()
                .subscribeOn(ioScheduler)
    }

    fun loadMarketingMessages(): Single<ApiSuccess> {
        // A failed request stores empty marketing displays instead
        val fetchDisplays = marketingApi.fetchMarketingMessages()
                .toResponse()
                .onErrorReturn { ApiResponse(emptyMarketingMessages) }

        val saveDisplays = fetchDisplays
                .flatMapToCompletable { marketingDataStorage.setMarketingDisplays(it.data) }

        return saveDisplays.toApiSuccess()
                .subscribeOn(ioScheduler)
    }

    fun observeCustomerAppreciationEvent(): Observable<CustomerAppreciationEvent> {
        // Emissions with no matching event are skipped, not mapped to null. Subscribers therefore
        // see nothing until storage holds such an event.
        return marketingDataStorage.observeMarketingDisplays()
                .map { it.marketingEvents }
                .filter { hasCustomerAppreciationEvent(it) }
                .map { findCustomerAppreciationEvent(it) }
                .map { marketingMapper.toCustomerAppreciationEvent(it) }
                .subscribeOn(ioScheduler)
    }

    fun observeUnclaimedPrizes(): Observable<List<CustomerAppreciationPrize>> {
        return marketingDataStorage.observeUnclaimedPrizes()
                .map { marketingMapper.toCustomerAppreciationPrizes(it.unclaimedPrizes) }
                .subscribeOn(ioScheduler)
    }

    fun observeFanHubPrize(): Observable<FanHubEvent> {
        return marketingDataStorage.observeMarketingDisplays()
                .map { it.marketingEvents }
                .filter { hasFanHubEvent(it) }
                .map { findFanHubEvent(it) }
                .map { marketingMapper.toFanHubEvent(it) }
                .subscribeOn(ioScheduler)
    }

    fun observeGenericEvents(): Observable<List<GenericMarketingEvent>> {
        // hasGenericEvent returns false for null, so filterGenericEvents never gets null here even
        // though its type allows it.
        return marketingDataStorage.observeMarketingDisplays()
                .map { it.marketingEvents }
                .filter { hasGenericEvent(it) }
                .map { filterGenericEvents(it) }
                .map { marketingMapper.toGenericEvents(it) }
                .subscribeOn(ioScheduler)
    }

    fun observeMarketingImages(): Observable<List<MarketingMessage>> {
        return marketingDataStorage.observeMarketingDisplays()
                .map { it.marketingImages }
                .map { filterImages(it) }
                .map { marketingMapper.toDomainImages(it) }
                .subscribeOn(ioScheduler)
    }

    fun observeOperationalMessage(): Observable<MarketingStatus> {
        // Unlike the event streams, nothing is filtered out. Every storage emission is mapped,
        // including the null operational message in the empty displays.
        return marketingDataStorage.observeMarketingDisplays()
                .map { marketingMapper.toMarketingStatus(it.operationalMessage) }
                .subscribeOn(ioScheduler)
    }

    private fun setCustomerAppreciationPrizes(unclaimedPrizes: UnclaimedPrizes): Completable {
        // This runs when the Completable is built, not when it is subscribed. In
        // clearCustomerAppreciationPrizes that means at call time; in the load and claim chains it
        // happens inside the flatMap.
        analytics.trackPrizeCount(unclaimedPrizes.unclaimedPrizes.size)
        return marketingDataStorage.saveUnclaimedPrizes(unclaimedPrizes)
    }

    fun claimCustomerAppreciationPrize(
            customerAppreciationPrize: CustomerAppreciationPrize): Single<ApiSuccess> {
        // Unlike the load methods, this has no empty fallback when the request fails.
        val claimPrize = marketingApi.claimCustomerAppreciationPrize(customerAppreciationPrize.id)
                .toResponse()

        return claimPrize
                .flatMapToCompletable {
                    // Saves the unclaimed list returned in the claim response instead of removing
                    // the claimed prize from local data.
                    setCustomerAppreciationPrizes(UnclaimedPrizes(it.data.unclaimedPrizes))
                }
                .toApiSuccess()
                .subscribeOn(ioScheduler)
    }
}
