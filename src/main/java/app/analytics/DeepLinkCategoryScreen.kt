/*
 * Screen value for deep-link category views, so two default instances compare equal by name.
 */
package app.analytics

data class DeepLinkCategoryScreen(override val screenName: String = "Deep Link Category") : Screen {
    override fun toString(): String = "DeepLinkCategory(screenName=$screenName)"
}
