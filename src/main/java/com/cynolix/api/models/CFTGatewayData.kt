/*
 * Moshi JSON model whose four fields all default to null; decoding paymentFlowId needs a UUID
 * adapter on the Moshi instance.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.util.UUID

data class CFTGatewayData(
    @Json(name = "authorizationCode") val authorizationCode: String? = null,
    @Json(name = "cftTransactionDatetime") val cftTransactionDatetime: String? = null,
    @Json(name = "paymentFlowId") val paymentFlowId: UUID? = null,
    @Json(name = "stan") val stan: String? = null
)
