/*
 * Moshi-mapped request body carrying an optional gift card number.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class GiftCardRequest(

    @Json(name = "cardNumber")
    val cardNumber: String? = null

)
