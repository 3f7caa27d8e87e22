/*
 * Describes one past order as listed in a history: its service mode, placement time, product and
 * group names, count, store, ticket and total. Only the delivery address may be absent. Two nested
 * enums map the fixed JSON strings for the disposition and elvetro kinds.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal
import java.time.ZonedDateTime

/**
 * The total is a BigDecimal, so the amount stays exact instead of being rounded as a double would
 * be.
 */
data class OrderSummary(

    @Json(name = "elvetroType")
    val elvetroType: ElvetroType,

    @Json(name = "dispositionType")
    val dispositionType: DispositionType,

    @Json(name = "orderPlacedDate")
    val orderPlacedDate: ZonedDateTime,

    @Json(name = "pluGroupNames")
    val pluGroupNames: List<String>,

    @Json(name = "pluNames")
    val pluNames: List<String>,

    @Json(name = "productCount")
    val productCount: Int,

    @Json(name = "storeLocation")
    val storeLocation: StoreLocation,

    @Json(name = "ticketNumber")
    val ticketNumber: String,

    @Json(name = "total")
    val total: BigDecimal,

    @Json(name = "deliveryAddress")
    val deliveryAddress: DeliveryAddress? = null
) {

    enum class ElvetroType(val value: String) {

        @Json(name = "NOT_APPLICABLE") NOT_APPLICABLE("NOT_APPLICABLE"),
        @Json(name = "CAR") CAR("CAR"),
        @Json(name = "WINDOW") WINDOW("WINDOW");
    }

    /**
     * Moshi maps only these four exact strings, and any other string in the JSON fails to map to a
     * constant.
     */
    enum class DispositionType(val value: String) {

        @Json(name = "DINE_IN") DINE_IN("DINE_IN"),
        @Json(name = "TAKE_OUT") TAKE_OUT("TAKE_OUT"),
        @Json(name = "DELIVERY") DELIVERY("DELIVERY"),
        @Json(name = "ELVETRO") ELVETRO("ELVETRO");
    }
}
