/*
 * Screen-view record whose screenName defaults to "Auth Token Failure Dialog" when omitted.
 */
package app.analytics

data class AuthTokenFailureDialog(
	override val screenName: String = "Auth Token Failure Dialog"
) : ScreenView
