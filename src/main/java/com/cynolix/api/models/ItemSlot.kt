package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Item slot with the items available for it.
 */
data class ItemSlot(
    @Json(name = "availableItemIds")
    val availableItemIds: List<Int>,

    @Json(name = "defaultItemId")
    val defaultItemId: Int,

    @Json(name = "name")
    val name: String,

    @Json(name = "quantity")
    val quantity: Int,

    @Json(name = "sizeId")
    val sizeId: Int,
)
