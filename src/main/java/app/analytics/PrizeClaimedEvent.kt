package app.analytics

import app.marketing.PrizeItem

/**
 * A customer appreciation prize was claimed.
 */
data class PrizeClaimedEvent(val prize: PrizeItem) : TrackingEvent
