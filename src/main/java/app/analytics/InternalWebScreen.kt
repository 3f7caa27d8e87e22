/*
 * Screen for an in-app web page; the URL takes part in equality, so different URLs count as new
 * views.
 */
package app.analytics

internal data class InternalWebScreen(val url: String, override val screenName: String = "Internal Web") :
  Screen {
  override fun toString() = "InternalWeb(url=$url, screenName=$screenName)"
}
