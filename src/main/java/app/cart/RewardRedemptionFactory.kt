/*
 * Builds a reward redemption that pairs a freshly generated session id with the reward's id.
 */
package app.cart

import com.cynolix.api.models.RewardRedemption
import rewards.Reward

class RewardRedemptionFactory(private val cartIdGenerator: OrderSessionStore) {
    fun createRewardRedemption(reward: Reward): RewardRedemption =
        RewardRedemption(cartIdGenerator.newSessionId(), reward.id)
}
