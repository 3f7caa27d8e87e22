package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Item update.
 *
 * @property key Item key.
 * @property forName Person the item is for
 * @property ingredients Ingredient IDs
 * @property notes New notes for the item
 * @property pluId New PLU ID
 * @property quantity New quantity of the item
 * @property sizeId New size ID
 */
data class ItemUpdate(
    @Json(name = "key")
    val key: String,

    @Json(name = "forName")
    val forName: String? = null,

    @Json(name = "ingredients")
    val ingredients: List<Int>? = null,

    @Json(name = "notes")
    val notes: String? = null,

    @Json(name = "pluId")
    val pluId: Int? = null,

    @Json(name = "quantity")
    val quantity: Int? = null,

    @Json(name = "sizeId")
    val sizeId: Int? = null,
)
