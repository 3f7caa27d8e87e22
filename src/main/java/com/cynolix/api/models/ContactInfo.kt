/*
 * Holds one labelled contact entry whose kind is one of a fixed set of types.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ContactInfo(
    @Json(name = "label") val label: String,
    @Json(name = "type") val type: Type,
    @Json(name = "value") val value: String,
) {

    /**
     * Each constant's JSON name and value string equal the constant's own name, so value gives the
     * wire text.
     */
    enum class Type(val value: String) {
        @Json(name = "BUSINESS") BUSINESS("BUSINESS"),
        @Json(name = "HOME") HOME("HOME"),
        @Json(name = "IM") IM("IM"),
        @Json(name = "PHONE") PHONE("PHONE"),
        @Json(name = "FAX") FAX("FAX"),
        @Json(name = "MOBILE") MOBILE("MOBILE"),
        @Json(name = "CAREERS") CAREERS("CAREERS"),
        @Json(name = "UNKNOWN") UNKNOWN("UNKNOWN"),
    }
}
