/*
 * Analytics screen value for the cart, named "Cart" unless another name is given.
 */
package app.analytics

data class CartScreen(override val screenName: String = "Cart") : Screen {
    /**
     * With the default name this prints Cart(screenName=Cart).
     */
    override fun toString() = "Cart(screenName=$screenName)"
}
