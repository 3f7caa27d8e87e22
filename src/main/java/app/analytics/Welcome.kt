/*
 * Screen value whose screen name defaults to "Welcome".
 */
package app.analytics

data class Welcome(override val screenName: String = "Welcome") : Screen
