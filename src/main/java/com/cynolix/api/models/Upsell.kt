/*
 * Wraps the required JSON list upsellItems as one value.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Upsell(

    @param:Json(name = "upsellItems") val upsellItems: List<CategoryItem>
)
