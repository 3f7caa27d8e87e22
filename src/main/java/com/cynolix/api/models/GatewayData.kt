package com.cynolix.api.models

import i3.c_2

/**
 * type has only CFT, so cftGatewayData is the sole payload slot.
 */
data class GatewayData(

    @field:c_2("type")
    val type: Type,

    @field:c_2("cftGatewayData")
    val cftGatewayData: CFTGatewayData? = null
) {
    /**
     *
     * Values: CFT
     */
    enum class Type(val value: String) {
        @c_2("CFT") CFT("CFT");
    }

}
