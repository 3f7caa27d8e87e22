/*
 * Koin wiring: the mapper and storage are created anew on each request, while the repository is
 * one shared instance.
 */
package rewards

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val rewardsModule = module {
    factory { RewardsMapper() }
    factory { RewardsStorage(get()) }
    single { RewardsRepository(get(), get(), get()) }
    viewModel { RewardsViewModel(get()) }
    viewModel { com.cynolix.rewards.RedeemRewardsViewModel(get()) }
}
