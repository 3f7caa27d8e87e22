/*
 * Screen-view record whose screenName defaults to "Points" when no value is given.
 */
package app.analytics

data class Points(override val screenName: String = "Points") : ScreenView
