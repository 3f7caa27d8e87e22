/*
 * Screen value carrying only a name, which defaults to a fixed label.
 */
package app.analytics

data class GroupOrderCompleteScreen(
    override val screenName: String = "Group Order Complete",
) : Screen
