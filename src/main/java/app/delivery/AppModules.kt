/*
 * Declares the delivery feature's Koin dependency graph. Factory entries build a new object on
 * every lookup, single entries keep one shared instance, and viewModel entries create Android view
 * models tied to their owner's lifecycle. Each get() is resolved by the expected parameter type,
 * so every requested type must have a binding in the graph.
 */
package app.delivery

import com.cynolix.stores.OrderSessionStoreLoader
import com.cynolix.stores.StoreApi
import com.cynolix.stores.TipOverride
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val appModule = module {
    // Every lookup builds a new mapper with its own StoreHoursMapper, so callers share no mapper
    // state.
    factory { StoreMapper(StoreHoursMapper()) }
    // StoreStorage is built inline rather than registered, so the single repository owns the only
    // cache.
    single { StoreRepository(get(), get(), get(), StoreStorage(get()), get()) }
    // Declared as single, so every consumer shares one StoreApi proxy created from the graph's
    // Retrofit instance.
    single { get<Retrofit>().create(StoreApi::class.java) }
    factory { StoreHoursFormatter2(get()) }
    factory { StoreHoursFormatter(get()) }
    factory {
        OrderStarter(get(), get())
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
            storeLoad = get(),
            tipOverride = get(),
            pickupTimeStorage = get(),
            analytics = get()
        )
    }
    factory { TipOverride(get(), get()) }
    factory { PlacesClientWrapper(get()) }
    viewModel { StoreSearchViewModel(get(), get(), get(), get()) }
    viewModel { DeliveryLocationViewModel(get(), get()) }
    viewModel { DeliveryEstimateViewModel(get(), get()) }
    viewModel { DeliveryEstimateViewModel2(get(), get()) }
    viewModel { StoreViewModel(get()) }
    viewModel { OrderTypeViewModel() }
}
