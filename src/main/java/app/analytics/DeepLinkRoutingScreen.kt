/*
 * Screen value for deep-link routing, whose default name is a single word.
 */
package app.analytics

data class DeepLinkRoutingScreen(override val screenName: String = "DeepLinkRouting") : Screen {
    override fun toString(): String = "DeepLinkRouting(screenName=$screenName)"
}
