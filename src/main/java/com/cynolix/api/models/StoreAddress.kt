/*
 * Models a postal address mapped by Moshi: city, postalCode, street1 and both subdivision fields
 * are non-null, while street2 and title are optional and default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreAddress(
    @Json(name = "city")
    val city: String,
    @Json(name = "postalCode")
    val postalCode: String,
    @Json(name = "street1")
    val street1: String,
    @Json(name = "subdivisionCode")
    val subdivisionCode: String,
    @Json(name = "subdivisionName")
    val subdivisionName: String,
    @Json(name = "street2")
    val street2: String? = null,
    @Json(name = "title")
    val title: String? = null
)
