/*
 * Screen value whose screen name defaults to "Favorite Orders".
 */
package app.analytics

data class FavoriteOrders(override val screenName: String = "Favorite Orders") : Screen
