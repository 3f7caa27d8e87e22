/*
 * Reads and writes the rewards as one JsonStore entry under a fixed key, so each save replaces the
 * previous value.
 */
package rewards

import app.storage.JsonStore
import com.cynolix.api.models.RewardItems
import io.reactivex.Completable
import io.reactivex.Single

class RewardsStorage(private val storageRepository: JsonStore) {
    /** Reads the stored rewards. */
    fun getRewards(): Single<RewardItems> =
        storageRepository.getSingle(KEY_REWARDS, RewardItems::class.java)

    /** Stores the rewards. */
    fun saveRewards(rewards: RewardItems): Completable =
        storageRepository.setValue(KEY_REWARDS, rewards, RewardItems::class.java)

    companion object {
        // Used by both getRewards and saveRewards.
        private const val KEY_REWARDS = "REWARDS"
    }
}
