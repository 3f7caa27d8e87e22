/*
 * Moshi model that carries a chosen disposition and an optional catering flag, which defaults to
 * false.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class DispositionUpdate(
    @Json(name = "disposition") val disposition: Disposition,
    @Json(name = "setAsCatering") val setAsCatering: Boolean? = false
) {
    enum class Disposition(val value: String) {
        @Json(name = "DINE_IN") DINE_IN("DINE_IN"),
        @Json(name = "TAKE_OUT") TAKE_OUT("TAKE_OUT"),
        @Json(name = "DELIVERY") DELIVERY("DELIVERY"),
        @Json(name = "ELVETRO") ELVETRO("ELVETRO")
    }
}
