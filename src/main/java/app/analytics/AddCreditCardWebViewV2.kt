/*
 * Separate screen-view type whose default screenName adds "V2", so it never equals
 * AddCreditCardWebView.
 */
package app.analytics

data class AddCreditCardWebViewV2(
	override val screenName: String = "Add Credit Card Web View V2"
) : ScreenView
