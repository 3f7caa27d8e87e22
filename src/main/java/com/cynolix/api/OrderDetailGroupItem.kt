/*
 * Immutable value with a name and a size; the description defaults to null.
 */
package com.cynolix.api

data class OrderDetailGroupItem(
    val name: String,
    val size: String,
    val description: String? = null
)
