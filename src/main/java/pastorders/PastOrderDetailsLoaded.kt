package pastorders

/**
 * Outcome of fetching one past order's details (the details themselves are stored for the
 * details screen). isAvailable is false when the order could not be loaded.
 */
open class PastOrderDetailsLoaded(val isAvailable: Boolean)

/**
 * A failed fetch: the order is not available.
 */
class PastOrderDetailsError(val error: Throwable) : PastOrderDetailsLoaded(false)
