/*
 * Carries a customer's name and phone number, with email optional and null by default.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Customer(
    @Json(name = "name")
    val name: String,

    @Json(name = "phoneNumber")
    val phoneNumber: String,

    @Json(name = "email")
    val email: String? = null
)
