/*
 * Screen value with a single name field; instances with equal names compare equal.
 */
package app.analytics

data class GroupOrderCreateDetailsScreen(
    override val screenName: String = "Group Order Create Details",
) : Screen
