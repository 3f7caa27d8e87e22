package pastorders

/**
 * The mapped details of one past order, as the mapper and the details view model name them.
 */
typealias PastOrderDetailsResult = PastOrderDetails
