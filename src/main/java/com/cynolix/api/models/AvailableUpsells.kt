/*
 * Moshi-mapped JSON payload listing upsell combos and products as integer ids, plus a message and
 * an acknowledgement flag.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class AvailableUpsells(

    @Json(name = "combos") val combos: List<Int>,
    @Json(name = "hasAcknowledgedPromotionalUpsell") val hasAcknowledgedPromotionalUpsell: Boolean,
    @Json(name = "message") val message: String,
    @Json(name = "products") val products: List<Int>
)
