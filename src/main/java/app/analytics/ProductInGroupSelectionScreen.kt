/*
 * Analytics screen value for picking a product within a group; the name can be overridden.
 */
package app.analytics

data class ProductInGroupSelectionScreen(override val screenName: String = "Product In Group Selection") : Screen {
    override fun toString() = "ProductInGroupSelection(screenName=$screenName)"
}
