/*
 * Analytics screen whose only data is its default screenName.
 */
package app.analytics

data class CateringUnavailableGroupOrder(
	override val screenName: String = "Catering Unavailable Group Order"
) : Screen
