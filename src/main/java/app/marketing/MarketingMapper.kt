package app.marketing

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.CDAResource
import com.contentful.java.cda.LocalizedResource
import com.contentful.java.cda.image.ImageOption
import com.contentful.java.cda.image.ImageOption.backgroundColorOf
import com.contentful.java.cda.image.ImageOption.fitOf
import com.contentful.java.cda.image.ImageOption.formatOf
import com.contentful.java.cda.image.ImageOption.heightOf
import com.contentful.java.cda.image.ImageOption.jpegQualityOf
import com.contentful.java.cda.image.ImageOption.widthOf
import com.cynolix.api.models.MarketingEvent
import com.cynolix.api.models.MarketingImage
import com.cynolix.api.models.Prize
import com.cynolix.marketing.ContentfulImage
import java.util.Locale
import java.util.Objects

/**
 * Converts Contentful entries and assets, and the backend's marketing models, into the app's
 * marketing view models. The Contentful conversions read raw localized field maps keyed by
 * language tag and build HTTPS JPEG URLs at quality 75 with fixed sizes. The API conversions
 * mostly copy fields and replace null text with empty strings. The class holds no mutable state,
 * and its methods do not depend on each other.
 */
class MarketingMapper {
    /**
     * Only the first element of "features" is used, and it must be a CDAEntry. An empty list
     * throws NoSuchElementException, and any other type throws ClassCastException. Locale.US gives
     * the tag "en-US", so the title and link are looked up under the "en-US" key.
     */
    @Suppress("UNCHECKED_CAST")
    fun toFeatureImage(appFeatureScreen: CDAEntry, locale: Locale): ContentfulImage {
        val localeTag = locale.toLanguageTag()
        val feature = appFeatureScreen.getField<List<CDAResource>>("features")
            .first() as CDAEntry
        val featureFields = feature.rawFields()
        val imageSquare = feature.getField<CDAAsset>("imageSquare")
        val squareFields = imageSquare.rawFields()
        // Requests a 1600×1600 JPEG over HTTPS at quality 75.
        val image = imageSquare.urlForImageWith(
            ImageOption.https(),
            widthOf(1600),
            heightOf(1600),
            formatOf(format),
            jpegQualityOf(jpegQuality)
        )

        // Stays null when "url" is missing or not a map, or when the map lacks this locale.
        var link: String? = null
        try {
            link = Objects.toString(
                (featureFields["url"] as Map<String, String>)[localeTag], null
            )
        } catch (ex: Exception) {
        }

        // Null when the field or the locale is missing.
        var moreInformation: String? = null
        try {
            moreInformation = Objects.toString(
                (featureFields["name"] as Map<String, String>)[localeTag], null
            )
        } catch (ex: Exception) {
        }

        // The first value in the map's iteration order is used, whatever its locale. Unlike the
        // link and the title, a missing or empty description throws here.
        val imageDescription = (squareFields["description"] as Map<String, String>).values.first()

        return ContentfulImage(moreInformation, image, imageDescription, link)
    }

    /**
     * Requests a 1077×335 JPEG that is padded rather than cropped. The bannerHeight argument is
     * used only as the padding background colour.
     */
    fun toBannerImage(bannerImage: CDAAsset, bannerHeight: Int): ContentfulImage {
        val url = bannerImage.urlForImageWith(
            ImageOption.https(),
            widthOf(1077),
            heightOf(335),
            formatOf(format),
            jpegQualityOf(jpegQuality),
            backgroundColorOf(bannerHeight),
            fitOf(ImageOption.Resize.pad)
        )
        val fields = bannerImage.rawFields()
        val imageDescription = (fields["description"] as Map<String, String>).values.first()
        // The "fileName" is taken from the first localized "file" map. It is passed as the first
        // constructor argument, the position where toFeatureImage passes the title.
        val link = ((fields["file"] as Map<String, Map<String, String>>)
            .values.first())["fileName"] as String

        return ContentfulImage(link, url, imageDescription)
    }

    /**
     * ids and fields come from the same list in the same order, so each index pairs an id with its
     * own fields. Every item must be a LocalizedResource with "title" and "message" maps,
     * otherwise a cast throws. A locale missing from a map gives "" rather than null.
     */
    fun toNotifications(items: List<CDAResource>, locale: Locale): List<OperationalMessage> {
        val localeTag = locale.toLanguageTag()
        val ids = items.map { it.id() }
        val fields = items.map { (it as LocalizedResource).rawFields() }

        return fields.mapIndexed { index, field ->
            OperationalMessage(
                id = ids[index],
                title = Objects.toString((field["title"] as Map<String, String>)[localeTag], ""),
                message = Objects.toString((field["message"] as Map<String, String>)[localeTag], "")
            )
        }
    }

    /**
     * Only the accessibility text is trimmed; the id and the URL are copied as they are.
     */
    fun toImageItems(marketingImages: List<MarketingImage>): List<MarketingImage2> {
        return marketingImages.map { image ->
            MarketingImage2(
                id = image.id,
                imageUrl = image.imageUrl,
                accessibilityText = image.accessibilityText.trim()
            )
        }
    }

    /**
     * isOver is true only for the exact type "CUSTOMER_APPRECIATION_AFTER"; any other type, or
     * null, gives false. eventTitle is passed through without a fallback, while the other nullable
     * texts become "".
     */
    fun toEventModel(marketingEvent: MarketingEvent): CustomerAppreciationEvent {
        return CustomerAppreciationEvent(
            id = marketingEvent.id,
            isOver = marketingEvent.type == "CUSTOMER_APPRECIATION_AFTER",
            introBanner = marketingEvent.introBanner ?: "",
            introTitle = marketingEvent.introTitle ?: "",
            introDescription = marketingEvent.introDescription ?: "",
            introDescriptionGuest = marketingEvent.introDescriptionGuest ?: "",
            eventTitle = marketingEvent.eventTitle,
            eventDescription = marketingEvent.eventDescription ?: "",
            eventDescriptionGuest = marketingEvent.eventDescriptionGuest ?: "",
            url = marketingEvent.url ?: ""
        )
    }

    fun toPrizeItems(customerAppreciationPrizes: List<Prize>): List<PrizeItem> {
        return customerAppreciationPrizes.map { prize ->
            PrizeItem(id = prize.id, pointValue = prize.pointValue)
        }
    }

    /**
     * The button label comes from introTitle, as it does in toEventItems.
     */
    fun toEventDetails(marketingEvent: MarketingEvent): FanHubEvent {
        return FanHubEvent(
            eventTitle = marketingEvent.eventTitle,
            eventDescription = marketingEvent.eventDescription ?: "",
            buttonLabel = marketingEvent.introTitle ?: "",
            url = marketingEvent.url ?: ""
        )
    }

    fun toEventItems(marketingEvents: List<MarketingEvent>): List<GenericMarketingEvent> {
        return marketingEvents.map { event ->
            GenericMarketingEvent(
                eventTitle = event.eventTitle,
                sendToken = event.sendToken,
                accessibilityText = event.accessibilityText,
                eventDescription = event.eventDescription ?: "",
                imageUrl = event.imageUrl,
                buttonLabel = event.introTitle ?: "",
                url = event.url ?: ""
            )
        }
    }

    /**
     * Both image URL builders use these values.
     */
    private val jpegQuality: Int = 75
    private val format: ImageOption.Format = ImageOption.Format.jpg
}
