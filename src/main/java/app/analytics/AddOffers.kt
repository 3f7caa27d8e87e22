/*
 * Screen-view record whose default screenName is "Promos", not the class name.
 */
package app.analytics

data class AddOffers(override val screenName: String = "Promos") : ScreenView
