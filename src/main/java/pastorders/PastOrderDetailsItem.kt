package pastorders

/**
 * One line of a past order's receipt: a product or a product group.
 */
interface PastOrderDetailsItem {
    val key: String
    val quantity: Int
}
