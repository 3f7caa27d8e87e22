/*
 * Tracking event for a tapped menu product, with its category name and position.
 */
package app.analytics

import app.menu.model.MenuProduct

data class ProductClickedEvent(
    val product: MenuProduct,
    val category: String,
    val position: Int,
) : TrackingEvent {
    override fun toString() = "ProductClicked(product=$product, category=$category, position=$position)"
}
