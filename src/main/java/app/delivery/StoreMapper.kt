/*
 * Converts an API store location into the app's Store model. toStore looks up the state
 * abbreviation in the given subdivisions and picks the phone contact. It passes the hours to the
 * injected StoreHoursMapper with the store's time zone. It builds the charity data through
 * buildCharity, which drops ended events and shifts event times into that same zone.
 */
package app.delivery

import com.cynolix.api.models.CharityEventProfile
import com.cynolix.api.models.StoreLocation
import com.cynolix.api.models.Subdivision
import com.cynolix.charity.Charity
import com.cynolix.charity.CharityEvent
import com.cynolix.stores.Store
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

class StoreMapper(
    private val storeHourMapper: StoreHoursMapper
) {

    /**
     * An event with no end time never ends; otherwise it stays active until the current instant
     * reaches its end.
     */
    private fun isNotEnded(charityEventProfile: CharityEventProfile): Boolean {
        val now = ZonedDateTime.now()
        val end = charityEventProfile.end
        return if (end != null) {
            now.isBefore(end)
        } else {
            true
        }
    }

    private fun buildCharity(storeLocation: StoreLocation): Charity {
        val eventsList = storeLocation.charityEvents?.filter { isNotEnded(it) }?.map {
            // ZoneId.of throws if timeZone is not a valid zone id, so a bad zone makes the whole
            // mapping fail.
            val zoneId = ZoneId.of(storeLocation.timeZone)
            CharityEvent(it.type, it.name, it.start.withZoneSameInstant(zoneId), it.end?.withZoneSameInstant(zoneId))

        } ?: emptyList()

        // A missing charity name or url becomes an empty string, and a null events list becomes an
        // empty list.
        return Charity(
            charityName = storeLocation.charityName ?: "", url = storeLocation.charityUrl ?: "", events = eventsList
        )
    }

    fun toStore(apiStore: StoreLocation, subdivision: List<Subdivision>): Store {
        // If no subdivision has a matching code, state is left empty.
        val abbreviation =
            subdivision.firstOrNull { apiStore.address.subdivisionCode == it.code }?.abbreviation ?: ""

        // The label match ignores case, so "phone" and "Phone" both match; with no match,
        // phoneNumber is null.
        val phoneInfo = apiStore.contactInfos.find {
            it.label?.uppercase(Locale.US) == "PHONE"
        }

        val storeHours = storeHourMapper.toStoreHours(apiStore.hours, ZoneId.of(apiStore.timeZone))

        return Store(
            id = apiStore.id,
            storeNumber = apiStore.number,
            name = apiStore.name,
            title = if (!apiStore.address.title.isNullOrBlank()) apiStore.address.title
                ?: "" else apiStore.address.city,
            address = apiStore.address.street1,
            address2 = apiStore.address.street2 ?: "",
            city = apiStore.address.city,
            state = abbreviation,
            zipCode = apiStore.address.postalCode,
            lat = apiStore.location.latitude,
            lon = apiStore.location.longitude,
            phoneNumber = phoneInfo?.value,
            hours = storeHours,
            allowsOrdering = apiStore.allowOrdering,
            status = apiStore.status,
            showHours = apiStore.showHours && apiStore.status == StoreLocation.Status.OPEN,
            allowsTips = apiStore.acceptsTips,
            leadTimeMinutes = apiStore.leadTime,
            charity = buildCharity(apiStore),
            allowsElvetroPickup = apiStore.allowElvetro,
            elvetroInstructions = (apiStore.elvetroInstructions ?: "").trim(),
            elvetroMode = apiStore.elvetroMode,
            groupOrderingEnabled = apiStore.groupOrderingEnabled,

            maxSizeOfGroupOrder = apiStore.maxSizeOfGroupOrder,
            deliveryFeeDisplayEnabled = apiStore.showDeliveryFeeOnMenuEnabled,
            lastPickupOffset = apiStore.lastPickupOffset
        )
    }
}
