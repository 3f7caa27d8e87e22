/*
 * Holds cart groups, cart items and a displayOrder list of strings, each mapped from its JSON key
 * by Moshi.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SelectedProducts(
    @Json(name = "displayOrder")
    val displayOrder: List<String>,
    @Json(name = "groups")
    val groups: List<CartGroup>,
    @Json(name = "items")
    val items: List<CartItem>,
)
