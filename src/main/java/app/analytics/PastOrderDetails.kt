/*
 * Screen-view record whose default screenName is "Order Details", not the class name.
 */
package app.analytics

data class PastOrderDetails(
	override val screenName: String = "Order Details"
) : ScreenView
