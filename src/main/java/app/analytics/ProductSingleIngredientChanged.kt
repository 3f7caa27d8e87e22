/*
 * Tracking event for one ingredient change on a configured product; the old ingredient, new
 * ingredient and source are all nullable.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ProductSource

data class ProductSingleIngredientChanged(
	val configuredProduct: ConfiguredProduct,
	val oldIngredient: Ingredient?,
	val newIngredient: Ingredient?,
	val productSource: ProductSource?
) : TrackingEvent
