/*
 * Screen-view record whose screenName defaults to "Account Email" unless overridden.
 */
package app.analytics

data class AccountEmail(override val screenName: String = "Account Email") : ScreenView
