/*
 * Presents an applied reward as a REWARD cart row whose key is its cartItemKey.
 */
package app.cart

import com.cynolix.cart.CartListItemType
import rewards.Reward

data class RewardCartItem(
    override val cartItemKey: String,
    val reward: Reward,
) : BaseCartItem {
    override val key: String
        get() = cartItemKey
    override val type: CartListItemType = CartListItemType.REWARD
}
