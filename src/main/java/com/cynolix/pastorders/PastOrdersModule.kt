/*
 * Koin wiring for past orders: the API comes from the injected Retrofit, and the mapper, storage
 * and repository are built from each other. Each of the three view models gets the repository.
 */
package com.cynolix.pastorders

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val pastOrdersModule = module(override = false, createdAtStart = false) {

  factory<PastOrdersApi> {
    // Retrofit builds the implementation from the interface's annotations.
    get<Retrofit>().create(PastOrdersApi::class.java)
  }

  factory {
    PastOrdersMapper(storeMapper = get())
  }

  factory {
    PastOrdersDataStorage(ordersCache = get())
  }

  factory {
    PastOrdersRepository(
      pastOrdersApi = get(),
      pastOrdersMapper = get(),
      pastOrdersDataStorage = get(),
      referenceDataRepository = get()
    )
  }

  viewModel {
    PastOrdersViewModel(pastOrdersRepository = get())
  }

  viewModel {
    PastOrderDetailsViewModel(pastOrdersRepository = get())
  }

  viewModel {
    LoadPastOrderDetailsViewModel(pastOrdersRepository = get())
  }
}
