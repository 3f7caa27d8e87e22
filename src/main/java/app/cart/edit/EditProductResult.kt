/*
 * Immutable outcome of a product edit, with optional cart, slot and combo details.
 */
package app.cart.edit

data class EditProductResult (
    val success: Boolean,
    val productId: Int,

    val cartItemKey: String? = null,
    val isEditingOne: Boolean = false,
    val slotIndex: Int? = null,

    val isCartUpsellCombo: Boolean = false,
)
