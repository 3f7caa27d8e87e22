/*
 * Pairs a Cart with an AdditionDonation under the JSON keys cart and donation.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartAdditionDonation(

    @Json(name = "cart") val cart: Cart,
    @Json(name = "donation") val donation: AdditionDonation

)
