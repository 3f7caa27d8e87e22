/*
 * Screen value for starting a catering order, identified only by its name.
 */
package app.analytics

data class StartCateringOrderScreen(override val screenName: String = "Start Catering Order") : Screen {
    override fun toString(): String = "StartCateringOrder(screenName=$screenName)"
}
