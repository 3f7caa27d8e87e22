/*
 * Analytics screen value for an unavailable catering menu; the name can be overridden.
 */
package app.analytics

data class CateringMenuUnavailableScreen(override val screenName: String = "Catering Menu Unavailable") : Screen {
    override fun toString() = "CateringMenuUnavailable(screenName=$screenName)"
}
