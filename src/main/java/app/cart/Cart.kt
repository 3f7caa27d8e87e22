/*
 * Holds one mapped cart: its entries, payment summary, rewards, promotions and upsells, plus
 * lookups over the entries. Every key lookup goes through findEntry, which returns the first entry
 * whose cartItemKey matches, and the typed finders cast that result, giving null when the key is
 * missing or the entry is the other kind.
 */
package app.cart

import app.menu.model.MenuProduct
import com.cynolix.api.APIWarning
import rewards.Reward

data class Cart(
    val items: List<CartEntry>,
    val paymentSummary: PaymentSummary,
    val warnings: List<APIWarning>,
    val appliedRewards: List<RewardCartItem>,
    val availableRewards: List<Reward>,
    val appliedPromotions: List<PromotionCartItem>,
    val cartUpsells: CartUpsells?,
    val upsells: List<MenuProduct>,
    val prepTimeMinutes: Int,
    val auditTrail: String?,
    val specialInstructions: String?,
    val hasCateringItems: Boolean,
    val isGroupOrder: Boolean,
) {
    /**
     * Summed once when the cart is built; an empty item list gives 0.
     */
    val totalQuantity = countQuantities(items)

    fun findProductItem(key: String): PricedProduct? = findEntry(items, key) as? PricedProduct

    fun findGroupItem(key: String): PricedProductGroup? = findEntry(items, key) as? PricedProductGroup

    fun hasItem(key: String): Boolean = findEntry(items, key) != null

    fun isEmpty(): Boolean = items.isEmpty()

    fun hasCartUpsells(): Boolean {
        return cartUpsells != null &&
            !cartUpsells.hasAcknowledgedPromotionalUpsell &&
            cartUpsells.message.isBlank().not()
    }

    private fun findEntry(
        items: List<CartEntry>,
        key: String,
    ): CartEntry? = items.firstOrNull { it.cartItemKey == key }

    private fun countQuantities(items: List<CartEntry>): Int = items.sumOf { it.quantity }
}
