/*
 * Screen-view record whose screenName defaults to "More" when no value is given.
 */
package app.analytics

data class More(override val screenName: String = "More") : ScreenView
