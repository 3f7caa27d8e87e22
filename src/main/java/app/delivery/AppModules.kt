package app.delivery

import com.cynolix.stores.OrderSessionStoreLoader
import com.cynolix.stores.StoreApi
import com.cynolix.stores.TipOverride
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val appModule = module {
    factory { StoreMapper(StoreDetailMapper()) }
    // StoreCache is built inline rather than registered, so the single repository owns the only
    // cache.
    single { StoreRepository(get(), get(), get(), StoreCache(get()), get()) }
    // One StoreApi instance per container; every other factory entry yields a new object on each
    // get().
    single { get<Retrofit>().create(StoreApi::class.java) }
    factory { StoreHoursCalculator(get()) }
    factory { StoreTextFormatter(get()) }
    factory {
        DeliveryStoreSelector(get(), get())
    }
    factory {
        StoreLoader(
            context = get(),
            storeRepository = get(),
            cartRepository = get(),
            menuRepository = get(),
            rewardsRepository = get(),
            upsellRepository = get(),
            mibeNorRepository = get()
        )
    }
    factory {
        OrderSessionStoreLoader(
            storeRepository = get(),
            orderSessionRepository = get(),
            storeLoader = get(),
            tipOverride = get(),
            pickupTimeStorage = get(),
            analyticsManager = get()
        )
    }
    factory { TipOverride(get(), get()) }
    factory { StoreAddressFormatter(get()) }
    viewModel { StoreSearchViewModel(get(), get(), get(), get()) }
    // Arguments resolve by type in declaration order: repository, then location provider.
    viewModel { DeliveryLocationViewModel(get(), get()) }
    viewModel { DeliveryAddressViewModel(get(), get()) }
    viewModel { DeliveryConfirmationViewModel(get(), get()) }
    viewModel { StoreDetailsViewModel(get()) }
    viewModel { StoreInfoViewModel() }
}
