/*
 * Tracking event holding a configured product's old and new quantity and a nullable source.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.product.ProductSource

data class ProductQuantityChanged(
	val configuredProduct: ConfiguredProduct,
	val oldQuantity: Int,
	val newQuantity: Int,
	val productSource: ProductSource?
) : TrackingEvent
