package com.cynolix.api

/**
 * Only elvetroInstructions is optional and defaults to null; the rest are required.
 */
data class ElvetroOrder(
    val orderSessionId: String,
    val status: Status,
    val storeId: Int,
    val ticketNumber: String,
    val elvetroInstructions: String? = null
) {
    /**
     * Same constants as ElvetroCheckinResponse.Status, but a separate type, so values need
     * mapping between them.
     */
    enum class Status(val value: String) {
        PENDING("PENDING"),
        FAILURE_UNKNOWN("FAILURE_UNKNOWN"),
        NOT_ELVETRO_TICKET("NOT_ELVETRO_TICKET"),
        ELVETRO_NOTIFICATION_ALREADY_RECEIVED("ELVETRO_NOTIFICATION_ALREADY_RECEIVED"),
        NO_TICKET_FOUND("NO_TICKET_FOUND"),
        VALIDATION_FAILURE("VALIDATION_FAILURE"),
        SUCCESS("SUCCESS")
    }
}
