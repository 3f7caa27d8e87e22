/*
 * Registers the deep link routing view model with Koin, pulling its three dependencies from the
 * container.
 */
package com.cynolix.deeplinks

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val deepLinkModule = module {
    viewModel {
        DeepLinkRoutingViewModel(
            orderSessionRepository = get(),
            editProductViewModel = get(),
            editProductGroupViewModel = get()
        )
    }
}
