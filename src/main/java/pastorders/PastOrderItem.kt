package pastorders

/**
 * One row of the past-orders list: a year header or one order of that year.
 */
sealed class PastOrderItem

data class PastOrderHeader(val year: String) : PastOrderItem()

data class PastOrderEntry(val order: PastOrder) : PastOrderItem()
