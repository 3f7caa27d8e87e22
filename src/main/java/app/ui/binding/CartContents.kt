package app.ui.binding

/**
 * The past-order item row (product and product-group lines of the order details) under the name
 * its first users import.
 */
typealias CartContents = PastOrderItemBinding
