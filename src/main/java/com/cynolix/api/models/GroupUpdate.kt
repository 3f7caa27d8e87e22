/*
 * Moshi model for a group update: a required list of cart group items and a key, plus an optional
 * name, group id, notes and quantity that may each be null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class GroupUpdate(
    @Json(name = "items")
    val items: List<CartGroupItem>,
    @Json(name = "key")
    val key: String,
    @Json(name = "forName")
    val forName: String? = null,
    @Json(name = "groupId")
    val groupId: Int? = null,
    @Json(name = "notes")
    val notes: String? = null,
    @Json(name = "quantity")
    val quantity: Int? = null,
)
