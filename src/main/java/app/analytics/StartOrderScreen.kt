/*
 * Screen value for starting an order, identified only by its name.
 */
package app.analytics

data class StartOrderScreen(override val screenName: String = "Start Order") : Screen {
    override fun toString(): String = "StartOrder(screenName=$screenName)"
}
