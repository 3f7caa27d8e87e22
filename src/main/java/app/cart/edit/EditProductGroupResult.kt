/*
 * Immutable record of a product-group edit outcome: whether it succeeded, the product id, an
 * optional cart item key, and the editing-one and cart-upsell-combo flags.
 */
package app.cart.edit

data class EditProductGroupResult(val success: Boolean,
                                  val productId: Int,
                                  val cartItemKey: String? = null,
                                  val isEditingOne: Boolean = false,
                                  val isCartUpsellCombo: Boolean = false) {
    override fun toString(): String {
        return "EditProductGroupResult(success=$success, productId=$productId, cartItemKey=$cartItemKey, isEditingOne=$isEditingOne, isCartUpsellCombo=$isCartUpsellCombo)"
    }
}
