/*
 * One item slot in a menu category, with its id, position and flags marking it empty or a PLU
 * group.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CorporateMenuLayoutItem(
    @Json(name = "id") val id: Int,
    @Json(name = "isEmpty") val isEmpty: Boolean,
    @Json(name = "isPluGroup") val isPluGroup: Boolean,
    @Json(name = "position") val position: Int,
)
