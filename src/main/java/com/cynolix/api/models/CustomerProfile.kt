package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * @param allowMarketingEmail true if the customer has allowed marketing via email (required)
 * @param allowMarketingSMS true if the customer has allowed marketing via SMS (required)
 * @param emailVerified (required)
 * @param id (required)
 * @param pointsBalance The current point balance of the customer's rewards account (required)
 * @param marketingEmailStatus The status of the customer's marketing email subscription settings
 * @param marketingSMSStatus The status of the customer's marketing sms subscription settings
 */
data class CustomerProfile (
    /* true if the customer has allowed marketing via email */
    @Json(name = "allowMarketingEmail")
    val allowMarketingEmail: Boolean,
    /* true if the customer has allowed marketing via SMS */
    @Json(name = "allowMarketingSMS")
    val allowMarketingSMS: Boolean,
    @Json(name = "emailVerified")
    val emailVerified: Boolean,
    @Json(name = "id")
    val id: kotlin.String,
    /* The current point balance of the customer's rewards account */
    @Json(name = "pointsBalance")
    val pointsBalance: kotlin.Int,
    @Json(name = "birthday")
    val birthday: BirthMonthAndDay? = null,
    @Json(name = "contactPhone")
    val contactPhone: kotlin.String? = null,
    @Json(name = "email")
    val email: kotlin.String? = null,
    @Json(name = "favoriteStoreId")
    val favoriteStoreId: kotlin.Int? = null,
    @Json(name = "favoriteStoreNumber")
    val favoriteStoreNumber: kotlin.String? = null,
    /* That is the status of the customer's marketing email subscription settings. */
    @Json(name = "marketingEmailStatus")
    val marketingEmailStatus: MarketingEmailStatus? = null,
    /* That is the status of the customer's marketing sms subscription settings. */
    @Json(name = "marketingSMSStatus")
    val marketingSMSStatus: MarketingSMSStatus? = null,
    @Json(name = "name")
    val name: kotlin.String? = null,
    @Json(name = "phone")
    val phone: kotlin.String? = null,
    @Json(name = "pin")
    val pin: kotlin.String? = null
) {

    /**
     * That is the status of the customer's marketing email subscription settings.
     */
    enum class MarketingEmailStatus(val value: kotlin.String) {
        @Json(name = "ACTIVE") ACTIVE("ACTIVE"),
        @Json(name = "UNCONFIRMED") UNCONFIRMED("UNCONFIRMED"),
        @Json(name = "BOUNCED") BOUNCED("BOUNCED"),
        @Json(name = "DELETED") DELETED("DELETED"),
        @Json(name = "UNSUBSCRIBED") UNSUBSCRIBED("UNSUBSCRIBED"),
        @Json(name = "UNLINKED") UNLINKED("UNLINKED"),
        @Json(name = "SUPPRESSED") SUPPRESSED("SUPPRESSED");
    }

    /**
     * That is the status of the customer's marketing sms subscription settings.
     */
    enum class MarketingSMSStatus(val value: kotlin.String) {
        /**
         * The same rules apply as for the email status. Because the field is nullable with a
         * default, an absent or null status decodes to null. An unlisted string still makes Moshi
         * reject the profile.
         */
        @Json(name = "OPT_OUT") OPT_OUT("OPT_OUT"),
        @Json(name = "OPT_IN") OPT_IN("OPT_IN"),
        @Json(name = "CARRIER_DEACTIVATION") CARRIER_DEACTIVATION("CARRIER_DEACTIVATION"),
        @Json(name = "PARTIAL_OPT_IN") PARTIAL_OPT_IN("PARTIAL_OPT_IN"),
        @Json(name = "DO_NOT_CALL_TEXT") DO_NOT_CALL_TEXT("DO_NOT_CALL_TEXT"),
        @Json(name = "VOXIE_UNAVAILABLE") VOXIE_UNAVAILABLE("VOXIE_UNAVAILABLE");
    }
}
