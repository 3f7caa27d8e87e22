/*
 * Immutable summary of a date, a count, a StoreLocation, a ticket and a BigDecimal total; the
 * address and disposition are optional and default to null.
 */
package com.cynolix.api

import java.math.BigDecimal

import org.threeten.bp.ZonedDateTime

data class OrderSummary(
    val orderPlacedDate: ZonedDateTime,
    val productCount: Int,
    val storeLocation: StoreLocation,
    val ticketNumber: String,
    val total: BigDecimal,
    val deliveryAddress: DeliveryAddress? = null,
    val dispositionType: DispositionType? = null
) {

    /**
     * Each constant's value string matches its own name.
     */
    enum class DispositionType(val value: String) {
        DINE_IN("DINE_IN"),
        TAKE_OUT("TAKE_OUT"),
        DELIVERY("DELIVERY"),
        ELVETRO("ELVETRO")
    }
}
