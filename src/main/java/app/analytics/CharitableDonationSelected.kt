/*
 * Tracking event with a charity name and a BigDecimal donation amount, both required.
 */
package app.analytics

import java.math.BigDecimal

data class CharitableDonationSelected(
	val charityName: String,
	val amount: BigDecimal
) : TrackingEvent
