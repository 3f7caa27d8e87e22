/*
 * Registers the marketing dependencies with Koin. The factory entries build a new instance on
 * every request, and the viewModel entries are tied to the ViewModel lifecycle. Each builder below
 * fills its constructor arguments with get(), which resolves them by type from the same container.
 * Retrofit, Context and the other types those constructors need must therefore be registered
 * somewhere, or resolution fails when the entry is first requested.
 */
package app.marketing

import android.content.Context
import com.cynolix.marketing.MarketingApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

val module: Module = module {
    factory { createMarketingApi() }
    factory { createMessageRepository() }
    factory { createMarketingMapper() }
    factory { provideContentfulRepository() }
    factory { createMainViewModel() }
    factory { createBannerHelper() }
    factory { createContextHelper() }
    viewModel { createHomeViewModel() }
    viewModel { createEventViewModel() }
    viewModel { createProfileViewModel() }
    viewModel { createSettingsViewModel() }
    viewModel { createSupportViewModel() }
}

private fun Scope.createMarketingApi() : MarketingApi {
    val retrofit: Retrofit = get()
    return retrofit.create(MarketingApi::class.java)
}

private fun Scope.createMessageRepository() = MarketingStorage(get())

private fun Scope.createMarketingMapper() = MarketingMapper()

/**
 * ContentfulRepository is a Kotlin object, so this factory hands out the same single instance
 * every time.
 */
private fun Scope.provideContentfulRepository() = ContentfulRepository

/**
 * Builds a MarketingRepository, and each of its five arguments is resolved by its parameter type.
 */
private fun Scope.createMainViewModel() =
    MarketingRepository(get(), get(), get(), get(), get())

private fun Scope.createHomeViewModel() = MarketingViewModel(get())

private fun Scope.createEventViewModel() = CustomerAppreciationViewModel(get())

private fun Scope.createSettingsViewModel() = FanHubViewModel(get())

private fun Scope.createSupportViewModel() = GenericMarketingViewModel(get())

private fun Scope.createProfileViewModel() = ClaimPrizeViewModel(get(), get())

private fun Scope.createBannerHelper() = CustomerAppreciationPrefs(get<Context>())

private fun Scope.createContextHelper() = ClosedMessageStore(get<Context>())
