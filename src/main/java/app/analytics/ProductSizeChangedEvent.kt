package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.product.ProductSource

/**
 * The size of a product changed from previousProduct to newProduct.
 */
data class ProductSizeChangedEvent(val previousProduct: ConfiguredProduct, val newProduct: ConfiguredProduct, val productSource: ProductSource?) : TrackingEvent
