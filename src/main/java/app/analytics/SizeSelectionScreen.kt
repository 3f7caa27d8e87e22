/*
 * Screen value for product size selection, identified only by its name.
 */
package app.analytics

data class SizeSelectionScreen(override val screenName: String = "Product Size Selection") : Screen {
    override fun toString(): String = "SizeSelection(screenName=$screenName)"
}
