/*
 * Moshi-mapped snapshot of a past order: the session to restart, delivery location and driver
 * instructions (default null), the items to display, and the cart. @Keep stops code shrinking from
 * stripping it.
 */
package com.cynolix.reorder

import androidx.annotation.Keep

import com.cynolix.api.models.Cart
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.ordersession.OrderSession
import com.squareup.moshi.Json

@Keep
data class SavedOrder(
    @Json(name = "orderSession") val orderSession: OrderSession,
    @Json(name = "deliveryLocation") val deliveryLocation: DeliveryLocation? = null,
    @Json(name = "driverInstructions") val driverInstructions: String? = null,
    @Json(name = "itemsToDisplay") val itemsToDisplay: List<SavedOrderItem>,
    @Json(name = "cart") val cart: Cart
)
