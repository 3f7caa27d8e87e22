/*
 * Tracking event for a removed donation, where the amount may be null.
 */
package app.analytics

import java.math.BigDecimal

internal data class CharitableDonationRemoved(
  val charityName: String,
  val amount: BigDecimal?
) : TrackingEvent
