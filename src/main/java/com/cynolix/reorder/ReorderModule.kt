/*
 * Koin bindings for reordering: one shared repository, with a fresh data source and validator on
 * each lookup.
 */
package com.cynolix.reorder

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val reorderModule = module {

  factory { ReorderDataSource(get()) }
  factory { ReorderValidator() }
  single { ReorderRepository(get(), get(), get(), get(), get(), get()) }

  viewModel { ReorderViewModel(get(), get(), get()) }
}
