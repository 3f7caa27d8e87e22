/*
 * Screen value with one defaulted name, usable wherever a Screen is expected.
 */
package app.analytics

data class GroupOrderJoinScreen(
    override val screenName: String = "Group Order Join",
) : Screen
