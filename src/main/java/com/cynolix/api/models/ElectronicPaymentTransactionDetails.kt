/*
 * Describes the result of one electronic payment transaction, mapped to and from JSON with Moshi.
 * The transaction type and status are required, while the bank and gateway messages, codes,
 * payload and nested GatewayData are optional and default to null. Each enum constant carries its
 * wire string both in its @Json name and in its value property.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ElectronicPaymentTransactionDetails(

    @field:Json(name = "gatewayTransactionType")
    val gatewayTransactionType: GatewayTransactionType,

    @field:Json(name = "paymentTransactionStatus")
    val paymentTransactionStatus: PaymentTransactionStatus,

    @field:Json(name = "bankMessage")
    val bankMessage: String? = null,

    @field:Json(name = "bankResponseCode")
    val bankResponseCode: String? = null,

    @field:Json(name = "gatewayData")
    val gatewayData: GatewayData? = null,

    @field:Json(name = "gatewayMessage")
    val gatewayMessage: String? = null,

    @field:Json(name = "gatewayResponseCode")
    val gatewayResponseCode: String? = null,

    @field:Json(name = "gatewayResponsePayload")
    val gatewayResponsePayload: String? = null
) {
    /**
     *
     * Values: SALE,VOID,REDEMPTION
     */
    enum class GatewayTransactionType(val value: String) {
        @Json(name = "SALE") SALE("SALE"),
        @Json(name = "VOID") VOID("VOID"),
        @Json(name = "REDEMPTION") REDEMPTION("REDEMPTION");
    }

    /**
     *
     * Values: PROCESSED,FAILED,UNKNOWN
     */
    enum class PaymentTransactionStatus(val value: String) {
        @Json(name = "PROCESSED") PROCESSED("PROCESSED"),
        @Json(name = "FAILED") FAILED("FAILED"),
        /**
         * UNKNOWN is a status of its own, so a status other than FAILED does not mean PROCESSED.
         */
        @Json(name = "UNKNOWN") UNKNOWN("UNKNOWN");
    }

}
