/*
 * Serves rewards from an in-memory Single, falls back to stored JSON, and refreshes both from the
 * reference-data API. cachedRewards is shared by getCachedRewards and cacheAndSave, which
 * synchronize on the repository. A successful fetch replaces the cache with the mapped items and
 * then saves the raw items.
 */
package rewards

import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import com.cynolix.api.models.RewardItems
import com.cynolix.reference.ReferenceDataApi
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class RewardsRepository(
    private val rewardsApi: ReferenceDataApi,
    private val rewardsMapper: RewardsMapper,
    private val rewardsDataStorage: RewardsStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    /** Cached rewards. */
    private var cachedRewards: Single<List<Reward>>? = null

    /** Caches the rewards and stores them. */
    @Synchronized
    private fun cacheAndSave(items: RewardItems): Completable {
        // Set before the save Completable runs, so later reads see the new list even if saving
        // fails.
        cachedRewards = Single.just(rewardsMapper.mapRewards(items.rewardItems))
        return rewardsDataStorage.saveRewards(items)
    }

    /** Get the cached rewards, reading them from storage the first time. */
    @Synchronized
    fun getCachedRewards(): Single<List<Reward>> {
        if (cachedRewards == null) {
            // cache() runs the storage read once and replays its result, including an error, to
            // later subscribers.
            cachedRewards =
                rewardsDataStorage.getRewards().map { rewardsMapper.mapRewards(it.rewardItems) }.cache()
        }

        return cachedRewards!!.subscribeOn(ioScheduler)
    }

    /** Fetch the rewards from the API. */
    fun fetchRewards() =
        rewardsApi.fetchRewardItems()
            .mapResponse()
            .flatMapResponse { cacheAndSave(it.data) }
            .mapToResult()
            .subscribeOn(ioScheduler)
}
