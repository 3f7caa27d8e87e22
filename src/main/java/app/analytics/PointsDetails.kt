/*
 * Screen-view record whose screenName defaults to "Points Details" when no value is given.
 */
package app.analytics

data class PointsDetails(override val screenName: String = "Points Details") : ScreenView
