/*
 * Combo selection analytics screen whose only property is its default screenName.
 */
package app.analytics

data class ComboSelection(
	override val screenName: String = "Combo Selection"
) : Screen
