/*
 * Moshi model holding one vendor's integer id, read from the JSON key vendorId.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ThirdPartyVendor (
        @Json(name = "vendorId") val vendorId : Int)
