/*
 * Screen-view record whose screenName defaults to "My Offers" when no value is given.
 */
package app.analytics

data class MyOffers(override val screenName: String = "My Offers") : ScreenView
