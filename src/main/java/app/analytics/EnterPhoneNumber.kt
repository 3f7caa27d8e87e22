/*
 * Screen value whose screen name defaults to "Enter Phone Number".
 */
package app.analytics

data class EnterPhoneNumber(override val screenName: String = "Enter Phone Number") : Screen
