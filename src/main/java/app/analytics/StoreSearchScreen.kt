/*
 * Screen value that adds a required search type string before the name, which has a default.
 */
package app.analytics

data class StoreSearchScreen(
    val searchType: String,
    override val screenName: String = "Store Search"
) : Screen {
    override fun toString(): String = "StoreSearch(searchType=$searchType, screenName=$screenName)"
}
