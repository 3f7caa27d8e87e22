/*
 * Serves rewards from a lazily built in-memory Single backed by storage, and refreshes that cache
 * and storage from the API. loadRewards replaces the cached source, so later getRewards calls skip
 * storage.
 */
package com.cynolix.rewards

import com.cynolix.api.models.RewardItems
import com.cynolix.reference.ReferenceDataApi
import g9.flatMapResponseCompletable
import g9.toApiSuccess
import g9.toResponse
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class RewardsRepository(
		private val rewardsApi: ReferenceDataApi,
		private val rewardsMapper: RewardsMapper,
		private val rewardsDataStorage: RewardsDataStorage,
		private val ioScheduler: Scheduler = Schedulers.io()
) {
	private var cachedRewardsSource: Single<List<Reward>>? = null

	fun getRewards(): Single<List<Reward>> {
		// The first call builds a cached Single, so storage is read and mapped once, and every
		// later subscriber gets the same result or error.
		if (cachedRewardsSource == null) {
			cachedRewardsSource = rewardsDataStorage.load().map { rewardsMapper.map(it.rewardItems) }.cache()
		}
		return cachedRewardsSource!!.subscribeOn(ioScheduler)
	}

	private fun cacheAndStore(items: RewardItems): Completable {
		// Replaces any earlier cached source, including one that cached a storage error.
		cachedRewardsSource = Single.just(rewardsMapper.map(items.rewardItems))
		return rewardsDataStorage.store(items)
	}

	/**
	 * Runs the fetch on ioScheduler, then caches and stores the response body.
	 */
	fun loadRewards() =
		rewardsApi.fetchRewards()
				.toResponse()
				.flatMapResponseCompletable { cacheAndStore(it.body) }
				.toApiSuccess()
				.subscribeOn(ioScheduler)
}
