package com.cynolix.api.models

import i3.JsonName
import java.util.UUID

/**
 * Every field defaults to null, so an empty instance is valid.
 */
data class CFTGatewayData(
    @JsonName("authorizationCode") val authorizationCode: String? = null,
    @JsonName("cftTransactionDatetime") val cftTransactionDatetime: String? = null,
    @JsonName("paymentFlowId") val paymentFlowId: UUID? = null,
    @JsonName("stan") val stan: String? = null
)
