/*
 * Describes a single order line by key, name, size, price and quantity, carrying a size where
 * OrderDetailGroup carries member items.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Description, forName and notes default to null when omitted.
 */
data class OrderDetailItem(
        @Json(name = "key")
        val key: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "price")
        val price: BigDecimal,
        @Json(name = "quantity")
        val quantity: Int,
        @Json(name = "size")
        val size: String,

        @Json(name = "description")
        val description: String? = null,
        @Json(name = "forName")
        val forName: String? = null,
        @Json(name = "notes")
        val notes: String? = null
)
