/*
 * Screen value for deep-link product views, identified only by its name.
 */
package app.analytics

data class DeepLinkProductScreen(override val screenName: String = "Deep Link Product") : Screen {
    override fun toString(): String = "DeepLinkProduct(screenName=$screenName)"
}
