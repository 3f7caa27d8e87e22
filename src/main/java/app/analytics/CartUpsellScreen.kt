/*
 * Analytics screen value for the cart upsell, named "Cart Upsell" unless overridden.
 */
package app.analytics

data class CartUpsellScreen(override val screenName: String = "Cart Upsell") : Screen {
    /**
     * Prints as CartUpsell(screenName=Cart Upsell) by default.
     */
    override fun toString() = "CartUpsell(screenName=$screenName)"
}
