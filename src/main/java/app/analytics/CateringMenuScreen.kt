/*
 * Analytics screen value for the catering menu, named "Catering Menu" by default.
 */
package app.analytics

data class CateringMenuScreen(override val screenName: String = "Catering Menu") : Screen {
    override fun toString() = "CateringMenu(screenName=$screenName)"
}
