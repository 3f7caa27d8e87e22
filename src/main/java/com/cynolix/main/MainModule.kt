/*
 * Registers with Koin the main screen's view models, one shared NavigationRepository and a
 * NavigationStorage; each get() is resolved from the Koin graph when the object is created.
 */
package com.cynolix.main

import org.koin.androidx.viewmodel.dsl.viewModel
import app.navigation.NavigationRepository
import app.navigation.NavigationStorage
import org.koin.dsl.module

val mainModule = module {
  // Schedulers are not passed, so the io and Android main-thread defaults apply.
  viewModel {
    MainViewModel(
        cartRepository = get(),
        orderSessionRepository = get(),
        editProductGroupRepository = get(),
        editProductRepository = get(),
        mainRepository = get())
  }

  viewModel { StartOrderViewModel(get(), get(), get()) }

  viewModel { DeliveryAvailabilityViewModel(get(), get()) }

  // All view models share one NavigationRepository instance.
  single { NavigationRepository(get()) }

  // factory builds a new NavigationStorage on every injection.
  factory { NavigationStorage(get()) }
}
