/*
 * Screen value pairing a required product id with a screen name; equality compares both.
 */
package app.analytics

data class GroupDetailScreen(
    val productId: Int,
    override val screenName: String = "Group Detail",
) : Screen
