/*
 * Analytics screen with required active event and charity name strings.
 */
package app.analytics

data class CharityRoundUp(
	val activeEvent: String,
	val charityName: String,
	override val screenName: String = "Charity Event Information"
) : Screen
