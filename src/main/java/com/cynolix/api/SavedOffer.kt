/*
 * Saved offer with code, title and status; the description may be null.
 */
package com.cynolix.api

data class SavedOffer(
    val code: String,
    val status: Status,
    val title: String,
    val description: String? = null,
) {
    /**
     * Each status constant's value string matches its name.
     */
    enum class Status(val value: String) {
        AVAILABLE("AVAILABLE"),
        EXPIRED("EXPIRED"),
        REDEEMED("REDEEMED"),
        INACTIVE("INACTIVE"),
        UNKNOWN("UNKNOWN"),
    }
}
