/*
 * Top-level menu layout, made of the tabs listed under the JSON key tabs.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CorporateMenuLayout(
    @Json(name = "tabs") val tabs: List<CorporateMenuLayoutTab>,
)
