/*
 * Reward selection analytics screen whose only property is its default screenName.
 */
package app.analytics

data class RewardSelection(
	override val screenName: String = "Reward Selection"
) : Screen
