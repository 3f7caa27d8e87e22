/*
 * Save changes analytics screen whose only property is its default screenName.
 */
package app.analytics

data class SaveChanges(
	override val screenName: String = "Save Changes"
) : Screen
