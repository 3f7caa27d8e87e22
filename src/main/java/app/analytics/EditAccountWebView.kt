/*
 * Screen value whose screen name defaults to "Edit Account Web View".
 */
package app.analytics

data class EditAccountWebView(override val screenName: String = "Edit Account Web View") : Screen
