/*
 * Analytics screen value for the reorder modal, named "Reorder Modal" by default.
 */
package app.analytics

data class ReorderFromHistoryScreen(override val screenName: String = "Reorder Modal") : Screen {
    override fun toString() = "ReorderFromHistoryNew(screenName=$screenName)"
}
