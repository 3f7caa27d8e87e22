/*
 * Pairs a name and a displayOrder integer with a list of upsell items; all three are required.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class UpsellCategory(

    @param:Json(name = "displayOrder") val displayOrder: Int,

    @param:Json(name = "name") val name: String,

    @param:Json(name = "upsells") val upsells: List<UpsellItem>
)
