package app.menu.model

/**
 * An entry in a menu category's list: a category memo or a menu product.
 */
interface CartItem2

typealias MenuListItem = CartItem2
