/*
 * Screen-view record whose screenName defaults to "Order Confirmation" when omitted.
 */
package app.analytics

data class OrderConfirmation(
	override val screenName: String = "Order Confirmation"
) : ScreenView
