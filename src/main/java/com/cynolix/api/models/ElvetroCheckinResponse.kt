/*
 * Reads a check-in reply whose two fields are both optional: a status from a fixed set and the
 * store's special instructions, each null when absent.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ElvetroCheckinResponse(

    @Json(name = "status")
    val status: Status? = null,

    @Json(name = "storeSpecialInstructions")
    val storeSpecialInstructions: String? = null
) {

    /**
     * Values: PENDING,FAILURE_UNKNOWN,NOT_ELVETRO_TICKET,ELVETRO_NOTIFICATION_ALREADY_RECEIVED,NO_TICKET_FOUND,VALIDATION_FAILURE,SUCCESS
     */
    enum class Status(val value: String) {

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
