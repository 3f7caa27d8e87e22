/*
 * Screen value whose screen name defaults to "Topping Selection".
 */
package app.analytics

data class ToppingSelection(override val screenName: String = "Topping Selection") : Screen
