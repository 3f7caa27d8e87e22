/*
 * Serves marketing data to callers as RxJava streams and Completables, all subscribed on the
 * injected I/O scheduler. Network results from MarketingApi and the Contentful repository are
 * written into MarketingStorage, and the load streams read back from that storage and map stored
 * records into UI models through MarketingMapper. So a fetch or Contentful call has to complete
 * before the matching storage stream has new data to emit. Prize writes go through one private
 * helper, which also reports the prize count to analytics.
 */
package app.marketing

import android.content.Context
import app.analytics.AnalyticsManager
import app.api.DataApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import com.cynolix.api.models.CurrentMarketingDisplays
import com.cynolix.api.models.MarketingEvent
import com.cynolix.api.models.MarketingImage
import com.cynolix.api.models.UnclaimedPrizes
import com.cynolix.marketing.ContentfulImage
import com.cynolix.marketing.MarketingApi
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Every public call applies subscribeOn with ioScheduler, so the upstream subscription runs there;
 * passing a different scheduler moves all of that work.
 */
class MarketingRepository(private val marketingApi: MarketingApi,
                          private val marketingDataStorage: MarketingStorage,
                          private val marketingMapper: MarketingMapper,
                          private val analytics: AnalyticsManager,
                          private val contentfulClient: ContentfulRepository,
                          private val ioScheduler: Scheduler = Schedulers.io()) {
    /**
     * Written in place of fetched displays when a fetch fails, and saved directly by
     * loadStoredDisplays to blank out stored displays.
     */
    private val emptyDisplays = CurrentMarketingDisplays(emptyList(), emptyList(), emptyList(), null)
    private val emptyPrizes = UnclaimedPrizes(emptyList())

    fun loadEventsStream() = marketingDataStorage.coldSubsBannerImageStream().subscribeOn(ioScheduler)

    fun loadFanHubStream() = marketingDataStorage.homeScreenImageStream().subscribeOn(ioScheduler)

    fun loadGenericStream() = marketingDataStorage.operationalMessagesStream().subscribeOn(ioScheduler)

    /**
     * The filter runs before first, so first never throws. A snapshot with no
     * CUSTOMER_APPRECIATION or CUSTOMER_APPRECIATION_AFTER event emits nothing. When both types
     * are present, whichever comes first in list order wins.
     */
    fun loadCustomerAppreciationStream() = marketingDataStorage.marketingMessagesFlow()
            .map { it.marketingEvents }
            .filter { it.containsCustomerAppreciation() }
            .map { it.firstCustomerAppreciationEvent() }
            .map { marketingMapper.toEventModel(it) }
            .subscribeOn(ioScheduler)

    /**
     * Emits the mapped prize items each time the stored prize set changes, including after a claim
     * or saveEmptyPrizes.
     */
    fun loadUnclaimedPrizesStream() = marketingDataStorage.customerAppreciationPrizesStream()
            .map { marketingMapper.toPrizeItems(it.unclaimedPrizes) }
            .subscribeOn(ioScheduler)

    /**
     * Same guard-then-first pattern as the customer appreciation stream, keyed on the FAN_HUB
     * type.
     */
    fun loadFanHubPrizeStream() = marketingDataStorage.marketingMessagesFlow()
            .map { it.marketingEvents }
            .filter { it.containsFanHub() }
            .map { it.firstFanHubEvent() }
            .map { marketingMapper.toEventDetails(it) }
            .subscribeOn(ioScheduler)

    /**
     * The prize list in the claim response replaces the stored prizes. For example, a response
     * holding 3 prizes sets the analytics count to 3 and stores exactly those 3.
     */
    fun claimCustomerAppreciationPrize(customerAppreciationPrize: PrizeItem) = marketingApi.claimCustomerAppreciationPrize(customerAppreciationPrize.id)
            .mapResponse()
            .flatMapResponse { response ->
                savePrizes(UnclaimedPrizes(response.data.unclaimedPrizes))
            }
            .mapToResult()
            .subscribeOn(ioScheduler)

    /**
     * Despite its name, this deletes the stored home screen image and does not read it.
     */
    fun loadStoredEvents() = marketingDataStorage.deleteHomeScreenImage().subscribeOn(ioScheduler)

    /**
     * Despite its name, this deletes the stored operational messages.
     */
    fun loadStoredImages() = marketingDataStorage.deleteOperationalMessages().subscribeOn(ioScheduler)

    /**
     * savePrizes runs as soon as this is called, so the analytics count drops to 0 even if the
     * Completable is never subscribed.
     */
    fun saveEmptyPrizes() = savePrizes(emptyPrizes).subscribeOn(ioScheduler)

    /**
     * Maps all stored generic marketing events to event items
     */
    fun loadGenericEventStream() = marketingDataStorage.marketingMessagesFlow()
            .map { it.marketingEvents }
            .filter { it.containsGenericEvent() }
            .map { it.filter { event -> event.type == "GENERIC" } }
            .map { marketingMapper.toEventItems(it) }
            .subscribeOn(ioScheduler)

    /**
     * Overwrites the stored marketing messages with empty lists and a null fourth field.
     */
    fun loadStoredDisplays() = marketingDataStorage.saveMarketingMessages(emptyDisplays).subscribeOn(ioScheduler)

    /**
     * Maps the stored marketing images of type IMAGE to image items
     */
    fun fetchMarketingDisplays() = marketingDataStorage.marketingMessagesStream()
            .map {it.marketingImages}
            .map{it.filter { item -> item.type == MarketingImage.Type.IMAGE }}
            .map { marketingMapper.toImageItems(it) }
            .subscribeOn(ioScheduler)

    /**
     * Streams the stored marketing images of type IMAGE as image items
     */
    fun loadImageEventsStream () = marketingDataStorage.marketingMessagesFlow()
            .map { it.marketingImages }
            .map {it.filter { item -> item.type == MarketingImage.Type.IMAGE}}
            .map{ marketingMapper.toImageItems(it) }
            .subscribeOn(ioScheduler)

    /**
     * The banner from observeBannerColor is saved as the cold subs banner image.
     */
    fun loadFirstImage(context: Context) = contentfulClient.observeBannerColor(context, marketingMapper)
            .flatMapResponse { loadImage(it) }
            .subscribeOn(ioScheduler)

    /**
     * The feature screen image is saved as the home screen image.
     */
    fun loadSecondImage(context: Context) = contentfulClient.observeFeatureScreen(context, marketingMapper)
            .flatMapResponse { loadImageAlternate(it)  }
            .subscribeOn(ioScheduler)

    /**
     * The alert banners are saved as the operational messages list.
     */
    fun loadImagesForContext(context: Context) = contentfulClient.observeAlertBanners(context, marketingMapper)
            .flatMapResponse { storeImageList(it) }
            .subscribeOn(ioScheduler)

    /**
     * Wrapper method for loading data from the custom API into our cached storage mechanism
     */
    fun fetchCustomerAppreciationPrizes() = marketingApi.fetchCustomerAppreciationPrizes()
            .mapResponse()
            .onErrorReturn { DataApiResponse(emptyPrizes) }
            .flatMapResponse { response ->
                savePrizes(response.data)
            }
            .mapToResult()
            .subscribeOn(ioScheduler)

    /**
     * onErrorReturn comes after mapResponse, so a failed fetch still saves emptyDisplays and
     * clears any previously stored displays.
     */
    fun fetchMarketingMessages() = marketingApi.fetchMarketingMessages()
            .mapResponse()
            .onErrorReturn { DataApiResponse(emptyDisplays) }
            .flatMapResponse { response ->
                marketingDataStorage.saveMarketingMessages(response.data)
            }
            .mapToResult()
            .subscribeOn(ioScheduler)

    /**
     * Saves new unclaimed prizes, and updates the new prize count
     */
    private fun savePrizes(prizes: UnclaimedPrizes): Completable {
        // This line runs when savePrizes is called, not when the returned Completable is
        // subscribed.
        analytics.setPrizeCount(prizes.unclaimedPrizes.size)
        return marketingDataStorage.saveCustomerAppreciationPrizes(prizes)
    }

    private fun loadImage(image: ContentfulImage): Completable {
        return marketingDataStorage.saveColdSubsBannerImage(image)
    }

    private fun loadImageAlternate(image: ContentfulImage): Completable {
        return marketingDataStorage.saveHomeScreenImage(image)
    }

    private fun storeImageList(images: List<OperationalMessage>): Completable {
        return marketingDataStorage.saveOperationalMessages(images)
    }

    /**
     * The private list helpers match on exact, case-sensitive type strings.
     */
    private fun List<MarketingEvent>.containsCustomerAppreciation() = any { it.type == "CUSTOMER_APPRECIATION" || it.type == "CUSTOMER_APPRECIATION_AFTER" }

    private fun List<MarketingEvent>.containsFanHub() = any { it.type == "FAN_HUB" }

    private fun List<MarketingEvent>.containsGenericEvent() = any { it.type == "GENERIC" }

    private fun List<MarketingEvent>.firstCustomerAppreciationEvent() = first { it.type == "CUSTOMER_APPRECIATION" || it.type == "CUSTOMER_APPRECIATION_AFTER" }

    private fun List<MarketingEvent>.firstFanHubEvent() = first { it.type == "FAN_HUB" }
}
