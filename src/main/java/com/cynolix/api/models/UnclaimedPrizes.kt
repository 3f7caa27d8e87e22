/*
 * Moshi model wrapping the list of Prize objects under the JSON key unclaimedPrizes.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class UnclaimedPrizes (
        @Json(name = "unclaimedPrizes") val unclaimedPrizes: List<Prize>)
