/*
 * Analytics screen value for one product's detail page, keyed by product id.
 */
package app.analytics

data class ProductDetailScreen(val productId: Int, override val screenName: String = "Product Detail") : Screen {
    /**
     * Includes productId, so two detail screens differ by product.
     */
    override fun toString() = "ProductDetail(productId=$productId, screenName=$screenName)"
}
