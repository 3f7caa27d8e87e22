/*
 * Tracking event for a viewed category listing, carrying its id, name and products.
 */
package app.analytics

import app.menu.model.MenuProduct

data class ProductListViewedEvent(val categoryId: Int, val categoryName: String, val menuProducts: List<MenuProduct>) : TrackingEvent {
    /**
     * Prints the whole product list, so the text grows with the list size.
     */
    override fun toString() =
        "ProductListViewed(categoryId=$categoryId, categoryName=$categoryName, menuProducts=$menuProducts)"
}
