package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ProductSource

/**
 * A topping (not an extra) was removed from a product.
 */
data class ProductToppingRemovedEvent(val configuredProduct: ConfiguredProduct, val ingredient: Ingredient, val productSource: ProductSource?) : TrackingEvent
