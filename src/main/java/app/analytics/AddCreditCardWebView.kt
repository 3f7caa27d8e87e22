/*
 * Screen-view record whose screenName defaults to "Add Credit Card Web View".
 */
package app.analytics

data class AddCreditCardWebView(
	override val screenName: String = "Add Credit Card Web View"
) : ScreenView
