package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * The donation part of a CartAdditionDonation: an amount and how it was chosen.
 */
data class AdditionDonation(
    @Json(name = "amount") val amount: BigDecimal,
    @Json(name = "type") val type: Donation.Type
)
