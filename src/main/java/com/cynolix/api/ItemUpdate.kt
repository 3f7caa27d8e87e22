/*
 * Changes for the item identified by key; every other field is optional and defaults to null.
 */
package com.cynolix.api

data class ItemUpdate(

    val key: String,

    val forName: String? = null,

    val ingredients: List<Int>? = null,

    val notes: String? = null,

    val pluId: Int? = null,

    val quantity: Int? = null,

    val sizeId: Int? = null
)
