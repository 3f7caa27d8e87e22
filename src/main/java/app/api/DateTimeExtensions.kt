package app.api

import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Returns the current time in a [ZonedDateTime] using the given [clock] in the given [time zone][this].
 * The [ZonedDateTime] is formatted as a string, using the given [format] (defaults to "z"), and the
 * given [locale] (defaults to Locale.US).
 */
fun ZoneId.formatNow(format: String = "z", locale: Locale = Locale.US, clock: Clock = Clock.systemDefaultZone()): String {
  // The instant comes from clock, so tests can fix it; it is then shown in this zone, e.g. "z"
  // gives a short zone name.
  return ZonedDateTime.now(clock).withZoneSameInstant(this).let {
    DateTimeFormatter.ofPattern(format, locale).format(it)
  }
}

/**
 * Determines if [time] falls on the same day as this date-time, in this date-time's zone.
 */
fun ZonedDateTime.isSameDay(time: ZonedDateTime): Boolean {
  // time is moved into this zone first. For example, 04:30 UTC the next day is still the same day
  // as 23:30 at UTC-5.
  val localTime = time.withZoneSameInstant(zone)
  return toLocalDate().isEqual(localTime.toLocalDate())
}

/**
 * Throws DateTimeParseException when the text does not match format.
 */
fun String.parseDate(format: String = "yyyyMMdd", locale: Locale = Locale.US): LocalDate {
  return LocalDate.parse(this, DateTimeFormatter.ofPattern(format, locale))
}

/**
 * "H" accepts one- or two-digit hours, so both "9:05" and "13:05" parse.
 */
fun String.parseTime(format: String = "H:mm", locale: Locale = Locale.US): LocalTime {
  return LocalTime.parse(this, DateTimeFormatter.ofPattern(format, locale))
}

fun ZonedDateTime.truncateToDay(): ZonedDateTime {
  // Truncation keeps the zone, giving local midnight of the same day.
  return this.truncatedTo(ChronoUnit.DAYS)
}
