/*
 * Screen-view record whose screenName defaults to "Account Details" when omitted.
 */
package app.analytics

data class AccountDetails(override val screenName: String = "Account Details") : ScreenView
