package com.cynolix.api

/**
 * Fields without defaults must always be supplied. The trailing nullable fields default to null,
 * so a location can be built without allergen, charity or elvetro data.
 */
data class StoreLocation(
    val acceptsTips: Boolean,
    val address: StoreAddress,
    val allowElvetro: Boolean,
    val allowOrdering: AllowOrdering,
    val contactInfos: List<ContactInfo>,
    val hours: StoreLocationCalendar,
    val id: Int,
    val leadTime: Int,
    val location: StoreCoordinate,
    val name: String,
    val number: String,
    val showHours: Boolean,
    val status: Status,
    val timeZone: String,
    val allergenMessage: String? = null,
    val charityEvents: List<CharityEventProfile>? = null,
    val charityName: String? = null,
    val charityUrl: String? = null,
    val elvetroInstructions: String? = null,
) {
    /**
     * Each constant's value string equals its name. Renaming a constant leaves its value unchanged
     * unless both are edited.
     */
    enum class Status(val value: String) {
        OPEN("OPEN"),
        CLOSED("CLOSED"),
        CLOSED_FOR_REMODELING("CLOSED_FOR_REMODELING"),
        COMING_SOON("COMING_SOON")
    }

    enum class AllowOrdering(val value: String) {
        AVAILABLE("AVAILABLE"),
        TEMPORARILY_UNAVAILABLE("TEMPORARILY_UNAVAILABLE"),
        UNAVAILABLE("UNAVAILABLE")
    }
}
