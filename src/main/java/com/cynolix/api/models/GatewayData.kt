/*
 * Tags gateway-specific data with its type; CFT is the only type, and its details sit in the
 * optional cftGatewayData.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class GatewayData(

    @field:Json(name = "type")
    val type: Type,

    @field:Json(name = "cftGatewayData")
    val cftGatewayData: CFTGatewayData? = null
) {
    /**
     *
     * Values: CFT
     */
    enum class Type(val value: String) {
        @Json(name = "CFT") CFT("CFT");
    }

}
