/*
 * Moshi-mapped model carrying one upsell combo's pluGroupId from JSON.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class UpsellCombo(
    @Json(name = "pluGroupId")
    val pluGroupId: Int
)
