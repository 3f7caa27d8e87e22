package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.product.ProductSource

/**
 * A single product was viewed.
 */
data class ProductViewedEvent(val configuredProduct: ConfiguredProduct, val productSource: ProductSource?) : TrackingEvent
