/*
 * Screen-view record whose screenName defaults to "Order Submission Loading Dialog".
 */
package app.analytics

data class OrderSubmissionLoadingDialog(
	override val screenName: String = "Order Submission Loading Dialog"
) : ScreenView
