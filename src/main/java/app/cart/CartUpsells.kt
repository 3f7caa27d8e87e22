/*
 * Holds the upsell message, whether the promotional upsell was acknowledged, and the offered
 * combos and products.
 */
package app.cart

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.ProductGroup

data class CartUpsells(
    val message: String,
    val hasAcknowledgedPromotionalUpsell: Boolean,
    val combos: List<ProductGroup>,
    val products: List<ConfiguredProduct>,
)
