/*
 * Screen value with a default name; copy can replace it, and equality compares it.
 */
package app.analytics

data class ForcedUpgradeScreen(
    override val screenName: String = "Forced Upgrade",
) : Screen
