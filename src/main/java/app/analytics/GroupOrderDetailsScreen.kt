/*
 * Screen value holding just a screen name, defaulted so callers may omit it.
 */
package app.analytics

data class GroupOrderDetailsScreen(
    override val screenName: String = "Group Order Details",
) : Screen
