/*
 * Screen-view record whose default screenName, "Points History Web View", differs from its class
 * name.
 */
package app.analytics

data class PointsHistory(
	override val screenName: String = "Points History Web View"
) : ScreenView
