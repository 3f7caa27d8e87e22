/*
 * Store address with five required fields, while the second street line and title default to null.
 */
package com.cynolix.api

data class StoreAddress(
    val city: String,
    val postalCode: String,
    val street1: String,
    val subdivisionCode: String,
    val subdivisionName: String,
    val street2: String? = null,
    val title: String? = null
)
