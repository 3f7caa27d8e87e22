/*
 * Screen value that adds a required store number before the name, which has a default.
 */
package app.analytics

data class StoreDetailScreen(
    val storeNumber: String,
    override val screenName: String = "Store Detail"
) : Screen {
    override fun toString(): String = "StoreDetail(storeNumber=$storeNumber, screenName=$screenName)"
}
