/*
 * Holds cart metadata that Moshi maps to JSON. The disposition and the voided-item flag are
 * required. The gift-card and third-party-pricing flags are optional and default to null in the
 * Kotlin constructor.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
* @param hasVoidedItem Indicates whether the order contains any voided items
*/


data class POSCartMetaData (
    @Json(name = "dispositionSelected")
    val dispositionSelected: DispositionSelected,
    @Json(name = "hasVoidedItem")
    val hasVoidedItem: kotlin.Boolean,
    @Json(name = "giftCardOrder")
    val giftCardOrder: kotlin.Boolean? = null,
    @Json(name = "useThirdPartyPricing")
    val useThirdPartyPricing: kotlin.Boolean? = null
) {

    enum class DispositionSelected(val value: kotlin.String) {
        @Json(name = "CATERING") CATERING("CATERING"),
        @Json(name = "DINE_IN") DINE_IN("DINE_IN"),
        @Json(name = "CARRY_OUT") CARRY_OUT("CARRY_OUT"),
        @Json(name = "THIRD_PARTY") THIRD_PARTY("THIRD_PARTY")
    }

}
