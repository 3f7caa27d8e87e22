/*
 * Analytics screen value for quantity selection, named "Quantity Selection" by default.
 */
package app.analytics

data class QuantitySelectionScreen(override val screenName: String = "Quantity Selection") : Screen {
    override fun toString() = "QuantitySelection(screenName=$screenName)"
}
