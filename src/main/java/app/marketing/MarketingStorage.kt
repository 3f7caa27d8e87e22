/*
 * Maps each kind of marketing data to a fixed key in a JsonStore and serializes values with the
 * class passed alongside them. Saves write under a key, the stream functions read or watch that
 * same key, and deletes remove it. Every call for one kind of data must therefore use the same
 * constant from the companion object. Operational messages are stored as an array and read back as
 * a list.
 */
package app.marketing

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.storage.JsonStore
import com.cynolix.api.models.CurrentMarketingDisplays
import com.cynolix.api.models.UnclaimedPrizes
import com.cynolix.marketing.ContentfulImage

class MarketingStorage(private val storageRepository: JsonStore) {
    //region store

    fun saveMarketingMessages(marketingMessages: CurrentMarketingDisplays) =
        storageRepository.setValue(MARKETING_MESSAGES, marketingMessages, CurrentMarketingDisplays::class.java)

    /**
     * The list becomes an array because setArray takes an array plus the array class for
     * serialization; operationalMessagesStream reads it back with that same array class.
     */
    fun saveOperationalMessages(operationalMessages: List<OperationalMessage>) =
        storageRepository.setArray(OPERATIONAL_MESSAGES, operationalMessages.toTypedArray(), Array<OperationalMessage>::class.java)

    fun saveCustomerAppreciationPrizes(customerAppreciationPrizes: UnclaimedPrizes) =
        storageRepository.setValue(CUSTOMER_APPRECIATION_PRIZES, customerAppreciationPrizes, UnclaimedPrizes::class.java)

    fun saveHomeScreenImage(contentfulImage: ContentfulImage) =
        storageRepository.setValue(HOME_SCREEN_IMAGE, contentfulImage, ContentfulImage::class.java )

    fun saveColdSubsBannerImage(coldSubsBannerImage: ContentfulImage) =
        storageRepository.setValue(COLD_SUBS_BANNER_IMAGE, coldSubsBannerImage, ContentfulImage::class.java)

    //endregion

    //region delete

    fun deleteOperationalMessages(): Completable =
        storageRepository.remove(OPERATIONAL_MESSAGES)

    /**
     * Only operational messages and the home screen image have delete functions here; the other
     * three keys are only overwritten by their save functions.
     */
    fun deleteHomeScreenImage(): Completable =
        storageRepository.remove(HOME_SCREEN_IMAGE)
    //endregion

    //region get

    fun marketingMessagesFlow() =
        storageRepository.observeValue(MARKETING_MESSAGES, CurrentMarketingDisplays::class.java)

    /**
     * Unlike marketingMessagesFlow, which watches the key, this delivers a single value through a
     * Single.
     */
    fun marketingMessagesStream(): Single<CurrentMarketingDisplays> =
        storageRepository.getSingle(MARKETING_MESSAGES, CurrentMarketingDisplays::class.java)

    /**
     * Uses the same array class that saveOperationalMessages writes with, and emits the stored
     * data as a List.
     */
    fun operationalMessagesStream(): Observable<List<OperationalMessage>> =
        storageRepository.observeList(OPERATIONAL_MESSAGES, Array<OperationalMessage>::class.java)

    fun customerAppreciationPrizesStream(): Observable<UnclaimedPrizes> =
        storageRepository.observeValue(CUSTOMER_APPRECIATION_PRIZES, UnclaimedPrizes::class.java)

    fun homeScreenImageStream(): Observable<ContentfulImage> =
        storageRepository.observeValue(HOME_SCREEN_IMAGE, ContentfulImage::class.java)

    fun coldSubsBannerImageStream(): Observable<ContentfulImage> =
        storageRepository.observeValue(COLD_SUBS_BANNER_IMAGE, ContentfulImage::class.java)

    //endregion

    companion object {
        // Each key's text equals its constant's name, and renaming that text loses access to
        // values already stored under the old key.
        private const val MARKETING_MESSAGES: String = "MARKETING_MESSAGES"
        private const val OPERATIONAL_MESSAGES: String = "OPERATIONAL_MESSAGES"
        private const val CUSTOMER_APPRECIATION_PRIZES: String = "CUSTOMER_APPRECIATION_PRIZES"
        private const val HOME_SCREEN_IMAGE: String = "HOME_SCREEN_IMAGE"
        private const val COLD_SUBS_BANNER_IMAGE: String = "COLD_SUBS_BANNER_IMAGE"
    }
}
