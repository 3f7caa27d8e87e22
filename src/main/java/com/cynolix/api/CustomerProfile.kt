/*
 * Immutable customer profile in which the consent flags, verification flag, id and points balance
 * are required, while every other field defaults to null. Two nested enums give the marketing
 * email and SMS statuses.
 */
package com.cynolix.api

data class CustomerProfile(
    val allowMarketingEmail: Boolean,
    val allowMarketingSMS: Boolean,
    val emailVerified: Boolean,
    val id: String,
    val pointsBalance: Int,
    val birthday: BirthMonthAndDay? = null,
    val contactPhone: String? = null,
    val email: String? = null,
    val favoriteStoreId: Int? = null,
    val favoriteStoreNumber: String? = null,
    val marketingEmailStatus: MarketingEmailStatus? = null,
    val marketingSMSStatus: MarketingSMSStatus? = null,
    val name: String? = null,
    val phone: String? = null,
    val pin: String? = null
) {
    /**
     * Each constant's value string matches its name, so ACTIVE carries "ACTIVE".
     */
    enum class MarketingEmailStatus(val value: String) {
        ACTIVE("ACTIVE"),
        UNCONFIRMED("UNCONFIRMED"),
        BOUNCED("BOUNCED"),
        DELETED("DELETED"),
        UNSUBSCRIBED("UNSUBSCRIBED"),
        UNLINKED("UNLINKED"),
        SUPPRESSED("SUPPRESSED");
    }

    /**
     * SMS statuses also store their own names as value strings.
     */
    enum class MarketingSMSStatus(val value: String) {
        OPT_OUT("OPT_OUT"),
        OPT_IN("OPT_IN"),
        CARRIER_DEACTIVATION("CARRIER_DEACTIVATION"),
        PARTIAL_OPT_IN("PARTIAL_OPT_IN"),
        DO_NOT_CALL_TEXT("DO_NOT_CALL_TEXT");
    }
}
