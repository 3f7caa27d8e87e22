/*
 * Declares the Koin bindings for store search, selection and delivery estimates. Singles share one
 * StoreRepository and StoreApi, factories build a fresh mapper, formatter or use case on each
 * request, and view models are tied to their screen's lifecycle. Resolving a view model pulls in
 * its whole chain: PickUpSearchViewModel needs StartOrder, which needs StoreSelection, which in
 * turn needs StoreLoad and TipOverride.
 */
package com.cynolix.stores

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val storeModule = module {
    factory { StoreMapper(StoreHoursMapper()) }

    single {
        // StoreDataStorage is built inline rather than bound, so only this repository holds it.
        // Its argument and the four positional get() calls are resolved by type.
        StoreRepository(
            get(),
            get(),
            get(),
            StoreDataStorage(get()),
            get()
        )
    }

    // Built once, on first request, from the Retrofit instance in the graph, and then shared by
    // every caller.
    single { get<Retrofit>().create(StoreApi::class.java) }
    factory { StoreHourFormatter(clock = get()) }
    factory { OpenCloseFormatter(resources = get()) }
    factory { StartOrder(storeSelection = get(), deliveryRepository = get()) }
    factory {
        StoreLoad(
            context = get(),
            storeRepository = get(),
            cartRepository = get(),
            menuRepository = get(),
            rewardsRepository = get(),
            upsellRepository = get(),
            mibeNorRepository = get())
    }
    factory {
        StoreSelection(
            storeRepository = get(),
            orderSessionRepository = get(),
            storeLoad = get(),
            tipOverride = get(),
            cartResourceProvider = get(),
            analytics = get()
        )
    }
    factory {
        TipOverride(
            orderSessionRepository = get(),
            checkoutSession = get()
        )
    }
    factory { PlacesAutoCompleteRequest(context = get()) }

    viewModel {
        PickUpSearchViewModel(
            storeRepository = get(),
            locationProvider = get(),
            locationPermissions = get(),
            startOrder = get()
        )
    }

    viewModel {
        DeliverySearchViewModel(
            deliveryRepository = get(),
            locationProvider = get()
        )
    }

    viewModel {
        DeliveryEstimateViewModel(
            deliveryRepository = get(),
            startOrder = get()
        )
    }

    viewModel {
        FirstPartyDeliveryEstimateViewModel(
            deliveryRepository = get(),
            startOrder = get()
        )
    }

    viewModel { SelectedStoreViewModel(storeRepository = get()) }
    viewModel { StoreListViewModel() }
}
