/*
 * Immutable charity event record whose end time defaults to null when it is omitted.
 */
package com.cynolix.api

import org.threeten.bp.ZonedDateTime

data class CharityEventProfile(
    val name: String,
    val start: ZonedDateTime,
    val type: Type,
    val end: ZonedDateTime? = null
) {
    /**
     * Each value string equals its constant's name.
     */
    enum class Type(val value: String) {
        DAY_OF_GIVING("DAY_OF_GIVING"),
        MONTH_OF_GIVING("MONTH_OF_GIVING"),
        OTHER("OTHER");
    }
}
