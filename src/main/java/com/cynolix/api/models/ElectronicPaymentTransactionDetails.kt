package com.cynolix.api.models

import i3.c_2

/**
 * Only the transaction type and status are required. Every bank and gateway field defaults to
 * null, so readers must handle their absence.
 */
data class ElectronicPaymentTransactionDetails(

    @field:c_2("gatewayTransactionType")
    val gatewayTransactionType: GatewayTransactionType,

    @field:c_2("paymentTransactionStatus")
    val paymentTransactionStatus: PaymentTransactionStatus,

    @field:c_2("bankMessage")
    val bankMessage: String? = null,

    @field:c_2("bankResponseCode")
    val bankResponseCode: String? = null,

    @field:c_2("gatewayData")
    val gatewayData: GatewayData? = null,

    @field:c_2("gatewayMessage")
    val gatewayMessage: String? = null,

    @field:c_2("gatewayResponseCode")
    val gatewayResponseCode: String? = null,

    @field:c_2("gatewayResponsePayload")
    val gatewayResponsePayload: String? = null
) {
    /**
     *
     * Values: SALE,VOID,REDEMPTION
     */
    enum class GatewayTransactionType(val value: String) {
        /**
         * Each constant's annotation string and value hold the same wire text; change both
         * together.
         */
        @c_2("SALE") SALE("SALE"),
        @c_2("VOID") VOID("VOID"),
        @c_2("REDEMPTION") REDEMPTION("REDEMPTION");
    }

    /**
     *
     * Values: PROCESSED,FAILED,UNKNOWN
     */
    enum class PaymentTransactionStatus(val value: String) {
        @c_2("PROCESSED") PROCESSED("PROCESSED"),
        @c_2("FAILED") FAILED("FAILED"),
        @c_2("UNKNOWN") UNKNOWN("UNKNOWN");
    }

}
