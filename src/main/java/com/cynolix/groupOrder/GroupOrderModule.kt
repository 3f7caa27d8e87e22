/*
 * Declares the Koin bindings for group ordering. The repository and the Retrofit-created
 * GroupOrderApi are singletons, the storage classes are created anew on each request, and the two
 * view models are supplied through Koin's view model factory.
 */
package com.cynolix.groupOrder

import app.groupOrder.GroupOrderShownStore
import app.groupOrder.GroupOrderStorage
import app.groupOrder.GroupOrderViewModel
import app.groupOrder.PickupTimeStorage
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val groupOrderModule = module {
    single {
        GroupOrderRepository(
            get(),
            get(),
            Schedulers.io(),
            get(),
            get()
        )
    }

    single {
        get<Retrofit>().create(GroupOrderApi::class.java)
    }

    factory {
        GroupOrderShownStore(
            get()
        )
    }

    factory {
        PickupTimeStorage(
            get()
        )
    }

    factory {
        GroupOrderStorage(
            get(),
            get()
        )
    }

    viewModel {
        GroupOrderViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        GroupOrderConfirmationViewModel(
            get(),
            get()
        )
    }
}
