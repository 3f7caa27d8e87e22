/*
 * Describes a grouped order line: key, name, price, quantity and its member items, with optional
 * forName and notes that default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class OrderDetailGroup(
        @Json(name = "items")
        val items: List<OrderDetailGroupItem>,
        @Json(name = "key")
        val key: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "price")
        val price: BigDecimal,
        @Json(name = "quantity")
        val quantity: Int,

        @Json(name = "forName")
        val forName: String? = null,
        @Json(name = "notes")
        val notes: String? = null
)
