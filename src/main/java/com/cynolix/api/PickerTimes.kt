/*
 * Holds a maximum and a minimum time, each a ZonedDateTime that carries its zone.
 */
package com.cynolix.api

import org.threeten.bp.ZonedDateTime

data class PickerTimes(
    val maximum: ZonedDateTime,
    val minimum: ZonedDateTime)
