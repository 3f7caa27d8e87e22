/*
 * Menu screen keyed by category, so a change of categoryId or categoryName makes trackScreenView
 * log a new view.
 */
package app.analytics

internal data class MenuScreen(
  val categoryId: Int,
  val categoryName: String,
  override val screenName: String = "Menu"
) : Screen {
  override fun toString() = "Menu(categoryId=$categoryId, categoryName=$categoryName, screenName=$screenName)"
}
