/*
 * Holds a cart read from or written to JSON through Moshi, with each property bound to its JSON
 * key by its @Json name. The eight properties without defaults must be present in a payload. Every
 * other property is nullable and has a default, so its key may be missing. The two nested enums
 * map JSON strings to constants.
 */
package com.cynolix.api.models

import com.cynolix.api.APIWarning
import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * All money amounts are BigDecimal, so totals keep exact decimal values rather than binary
 * floating-point approximations. isCatering is the only optional flag that defaults to false
 * instead of null, so it reads false when its key is missing, while catering reads null.
 */
data class Cart(
    @Json(name = "additionalTaxes") val additionalTaxes: BigDecimal,
    @Json(name = "items") val items: List<CartItem>,
    @Json(name = "nonTaxable") val nonTaxable: BigDecimal,
    @Json(name = "standardTaxes") val standardTaxes: BigDecimal,
    @Json(name = "storeId") val storeId: Int,
    @Json(name = "subTotal") val subTotal: BigDecimal,
    @Json(name = "taxable") val taxable: BigDecimal,
    @Json(name = "total") val total: BigDecimal,
    @Json(name = "appliedPromotion") val appliedPromotion: AppliedPromotion? = null,
    @Json(name = "appliedRewards") val appliedRewards: List<RewardRedemption>? = null,
    @Json(name = "auditTrail") val auditTrail: String? = null,
    @Json(name = "availableRewards") val availableRewards: AvailableRewards? = null,
    @Json(name = "availableUpsells") val availableUpsells: AvailableUpsells? = null,
    @Json(name = "catering") val catering: Boolean? = null,
    @Json(name = "deliveryEstimateId") val deliveryEstimateId: String? = null,
    @Json(name = "deliveryFee") val deliveryFee: BigDecimal? = null,
    @Json(name = "deliveryServiceFee") val deliveryServiceFee: BigDecimal? = null,
    @Json(name = "deliveryZoneId") val deliveryZoneId: Int? = null,
    @Json(name = "displayOrder") val displayOrder: List<String>? = null,
    @Json(name = "dispositionType") val dispositionType: DispositionType? = null,
    @Json(name = "donation") val donation: Donation? = null,
    @Json(name = "giftCardMetaData") val giftCardMetaData: List<GiftCardMetaData>? = null,
    @Json(name = "groups") val groups: List<CartGroup>? = null,
    @Json(name = "isCatering") val isCatering: Boolean? = false,
    @Json(name = "isGroupOrder") val isGroupOrder: Boolean? = null,
    @Json(name = "menuType") val menuType: MenuType? = null,
    @Json(name = "myMikesId") val myMikesId: String? = null,
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "posCartMetaData") val posCartMetaData: POSCartMetaData? = null,
    @Json(name = "preparationTimeMinutes") val preparationTimeMinutes: Int? = null,
    @Json(name = "rewardDiscounts") val rewardDiscounts: List<CartDiscount>? = null,
    @Json(name = "tips") val tips: BigDecimal? = null,
    @Json(name = "warnings") val warnings: List<APIWarning>? = null
) {
    // Constants are matched to JSON by their @Json names. value holds the same string, so DELIVERY
    // reads and writes as "DELIVERY" and its value is also "DELIVERY".
    enum class DispositionType(val value: String) {
        @Json(name = "DINE_IN") DINE_IN("DINE_IN"),
        @Json(name = "TAKE_OUT") TAKE_OUT("TAKE_OUT"),
        @Json(name = "DELIVERY") DELIVERY("DELIVERY"),
        @Json(name = "ELVETRO") ELVETRO("ELVETRO")
    }

    // Shares TAKE_OUT, DELIVERY and ELVETRO with DispositionType but has IN_STORE where that enum
    // has DINE_IN. They are separate types, so a constant of one cannot stand in for the other.
    enum class MenuType(val value: String) {
        @Json(name = "IN_STORE") IN_STORE("IN_STORE"),
        @Json(name = "TAKE_OUT") TAKE_OUT("TAKE_OUT"),
        @Json(name = "DELIVERY") DELIVERY("DELIVERY"),
        @Json(name = "ELVETRO") ELVETRO("ELVETRO")
    }
}
