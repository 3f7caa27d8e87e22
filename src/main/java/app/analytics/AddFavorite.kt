/*
 * Screen-view record whose default screenName, "Add Favorite Order", differs from its class name.
 */
package app.analytics

data class AddFavorite(override val screenName: String = "Add Favorite Order") : ScreenView
