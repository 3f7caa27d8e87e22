/*
 * Tracking event for a failed donation, with charity name, amount and reason.
 */
package app.analytics

import java.math.BigDecimal

internal data class CharitableDonationFailed(
  val charityName: String,
  val amount: BigDecimal,
  val reason: String
) : TrackingEvent
