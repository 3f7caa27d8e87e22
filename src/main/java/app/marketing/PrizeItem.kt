package app.marketing

/**
 * An unclaimed customer appreciation prize as the app shows and claims it: its id (used to claim
 * it) and the points it holds. MarketingMapper builds it from the API's Prize.
 */
data class PrizeItem(val id: Long, val pointValue: Int)
