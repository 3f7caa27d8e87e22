/*
 * Holds an optional status and optional store instructions, both null by default, so an instance
 * can be built with neither field set.
 */
package com.cynolix.api

data class ElvetroCheckinResponse(
    val status: Status? = null,
    val storeSpecialInstructions: String? = null
) {
    /**
     * Each constant's value string matches its own name exactly; for example, SUCCESS carries
     * "SUCCESS".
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
