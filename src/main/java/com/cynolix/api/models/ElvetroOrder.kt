package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Every field except elvetroInstructions is declared non-null, so a record lacking any of them
 * does not fit this type.
 */
data class ElvetroOrder(

    @Json(name = "orderSessionId")
    val orderSessionId: String,

    /**
     * Values: PENDING,FAILURE_UNKNOWN,NOT_ELVETRO_TICKET,ELVETRO_NOTIFICATION_ALREADY_RECEIVED,NO_TICKET_FOUND,VALIDATION_FAILURE,SUCCESS
     */
    @Json(name = "status")
    val status: Status,

    @Json(name = "storeId")
    val storeId: Int,

    @Json(name = "ticketNumber")
    val ticketNumber: String,

    @Json(name = "elvetroInstructions")
    val elvetroInstructions: String? = null
) {

    /**
     * Values: PENDING,FAILURE_UNKNOWN,NOT_ELVETRO_TICKET,ELVETRO_NOTIFICATION_ALREADY_RECEIVED,NO_TICKET_FOUND,VALIDATION_FAILURE,SUCCESS
     */
    enum class Status(val value: String) {

        /**
         * This is a separate type from ElvetroCheckinResponse.Status with the same values.
         * Converting between the two means matching on `value` or name. A status string not listed
         * here cannot be read into this enum.
         */
        @Json(name = "PENDING")
        PENDING("PENDING"),

        @Json(name = "FAILURE_UNKNOWN")
        FAILURE_UNKNOWN("FAILURE_UNKNOWN"),

        @Json(name = "NOT_ELVETRO_TICKET")
        NOT_ELVETRO_TICKET("NOT_ELVETRO_TICKET"),

        @Json(name = "ELVETRO_NOTIFICATION_ALREADY_RECEIVED")
        ELVETRO_NOTIFICATION_ALREADY_RECEIVED("ELVETRO_NOTIFICATION_ALREADY_RECEIVED"),

        @Json(name = "NO_TICKET_FOUND")
        NO_TICKET_FOUND("NO_TICKET_FOUND"),

        @Json(name = "VALIDATION_FAILURE")
        VALIDATION_FAILURE("VALIDATION_FAILURE"),

        @Json(name = "SUCCESS")
        SUCCESS("SUCCESS");
    }
}
