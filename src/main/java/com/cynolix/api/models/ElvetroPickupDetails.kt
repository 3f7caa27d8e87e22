/*
 * Holds color, make, model and phone number as four required strings under the same JSON keys.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ElvetroPickupDetails(

    @Json(name = "color")
    val color: String,

    @Json(name = "make")
    val make: String,

    @Json(name = "model")
    val model: String,

    @Json(name = "phoneNumber")
    val phoneNumber: String
)
