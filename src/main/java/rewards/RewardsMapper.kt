/*
 * Converts API reward items into Reward values, one per item, keeping order.
 */
package rewards

import com.cynolix.api.models.RewardItem

class RewardsMapper {
    fun mapRewards(rewardItems: List<RewardItem>): List<Reward> =
        rewardItems.map { Reward(it.rewardId, it.name, it.points, it.image) }
}
