package com.cynolix.charity

import com.cynolix.api.models.CharityEventProfile
import java.time.ZonedDateTime

/**
 * One giving event of a store's charity, with its times in the store's zone. A null endDate never
 * ends.
 */
data class CharityEvent(
    val type: CharityEventProfile.Type,
    val name: String,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime?
) {
    fun isActive(now: ZonedDateTime = ZonedDateTime.now()): Boolean =
        !now.isBefore(startDate) && (endDate == null || now.isBefore(endDate))
}
