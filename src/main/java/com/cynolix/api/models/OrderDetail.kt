/*
 * Models one order's detail as Moshi reads it from JSON. Each property is bound to the key of the
 * same name, money amounts are BigDecimal, and the placement time is a ZonedDateTime. Two nested
 * enums carry the elvetro kind and the disposition. Moshi has no built-in adapters for BigDecimal
 * or ZonedDateTime, so the Moshi instance that parses this must have them registered.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal
import java.time.ZonedDateTime

/**
 * When parsed through Moshi's Kotlin support, properties with a default may be absent from the
 * JSON and come back null. Properties without a default must be present, or the response cannot be
 * built into this class.
 */
data class OrderDetail(
    @Json(name = "additionalTaxes")
    val additionalTaxes: BigDecimal,
    @Json(name = "elvetroType")
    val elvetroType: ElvetroType,
    @Json(name = "customer")
    val customer: Customer,
    @Json(name = "displayOrder")
    val displayOrder: List<String>,
    @Json(name = "dispositionType")
    val dispositionType: DispositionType,
    @Json(name = "groups")
    val groups: List<OrderDetailGroup>? = null,
    @Json(name = "items")
    val items: List<OrderDetailItem>? = null,
    @Json(name = "nonTaxable")
    val nonTaxable: BigDecimal,
    @Json(name = "orderPlacedDate")
    val orderPlacedDate: ZonedDateTime,
    @Json(name = "payments")
    val payments: List<PaymentDetail>? = null,
    @Json(name = "rewardTotal")
    val rewardTotal: BigDecimal,
    @Json(name = "standardTaxes")
    val standardTaxes: BigDecimal,
    @Json(name = "storeLocation")
    val storeLocation: StoreLocation,
    @Json(name = "subTotal")
    val subTotal: BigDecimal,
    @Json(name = "taxable")
    val taxable: BigDecimal,
    @Json(name = "ticketNumber")
    val ticketNumber: String,
    @Json(name = "tips")
    val tips: BigDecimal,
    @Json(name = "total")
    val total: BigDecimal,
    @Json(name = "charity")
    val charity: Charity? = null,
    @Json(name = "deliveryAddress")
    val deliveryAddress: DeliveryAddress? = null,
    @Json(name = "deliveryFee")
    val deliveryFee: BigDecimal? = null,
    @Json(name = "deliveryServiceFee")
    val deliveryServiceFee: BigDecimal? = null,
    @Json(name = "donationAmount")
    val donationAmount: BigDecimal? = null,
    @Json(name = "orderSource")
    val orderSource: String? = null,
    @Json(name = "promotion")
    val promotion: PromotionDetail? = null,
    @Json(name = "specialInstructions")
    val specialInstructions: String? = null,
    @Json(name = "spentPoints")
    val spentPoints: Int? = null,
) {
    // Moshi picks the constant by its @Json name, not by value. The value field holds the same
    // text for code that needs the wire string.
    enum class ElvetroType(
        val value: String,
    ) {
        @Json(name = "NOT_APPLICABLE")
        NOT_APPLICABLE("NOT_APPLICABLE"),

        @Json(name = "CAR")
        CAR("CAR"),

        @Json(name = "WINDOW")
        WINDOW("WINDOW"),
    }

    // As with ElvetroType, the @Json name and value must stay equal. A new value must be added
    // here before responses carrying it will parse.
    enum class DispositionType(
        val value: String,
    ) {
        @Json(name = "DINE_IN")
        DINE_IN("DINE_IN"),

        @Json(name = "TAKE_OUT")
        TAKE_OUT("TAKE_OUT"),

        @Json(name = "DELIVERY")
        DELIVERY("DELIVERY"),

        @Json(name = "ELVETRO")
        ELVETRO("ELVETRO"),
    }
}
