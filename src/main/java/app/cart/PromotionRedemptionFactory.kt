/*
 * Builds a PromotionRedemption for a promo code, with an id from newSessionId requested anew on
 * every call.
 */
package app.cart

import com.cynolix.api.models.PromotionRedemption

class PromotionRedemptionFactory(
    private val cartIdGenerator: OrderSessionStore
) {
    fun redeemPromotion(promoCode: String): PromotionRedemption {
        val orderId = cartIdGenerator.newSessionId()
        return PromotionRedemption(orderId, promoCode)
    }
}
