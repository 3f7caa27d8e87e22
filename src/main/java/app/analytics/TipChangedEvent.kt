/*
 * Tracking event with a nullable BigDecimal amount; equality uses BigDecimal equals, so 1.0 and
 * 1.00 differ.
 */
package app.analytics

import java.math.BigDecimal

data class TipChangedEvent(val amount: BigDecimal?) : TrackingEvent
