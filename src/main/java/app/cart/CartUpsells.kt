package app.cart

/**
 * A blank message or an acknowledged flag means no pending upsell.
 */
data class CartUpsells(
    val message: String,
    val hasAcknowledgedPromotionalUpsell: Boolean,
    val combos: List<ProductionCombo>,
    val products: List<Product>,
)
