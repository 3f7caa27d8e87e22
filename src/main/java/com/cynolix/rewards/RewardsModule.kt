/*
 * Registers the rewards classes with Koin; only the repository is a single shared instance.
 */
package com.cynolix.rewards

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val rewardsModule = module {

	factory { RewardsMapper() }

	factory { RewardsDataStorage(get()) }

	single { RewardsRepository(get(), get(), get()) }

	// Rewards View Model
	viewModel { RedeemRewardsViewModel(get()) }
}
