/*
 * Screen value for deep-link product group views, identified only by its name.
 */
package app.analytics

data class DeepLinkProductGroupScreen(override val screenName: String = "Deep Link Product Group") : Screen {
    override fun toString(): String = "DeepLinkProductGroup(screenName=$screenName)"
}
