/*
 * Registers the elvetro order and pickup-info classes with Koin; factories build a new instance
 * per request and get() resolves constructor arguments by type.
 */
package com.cynolix.elvetro

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val elvetroModule = module {
    // Resolves Retrofit from the Koin graph, which this module does not declare.
    factory { get<Retrofit>().create(ElvetroOrderApi::class.java) }
    factory { ElvetroOrderDataStorage(get()) }
    factory { ElvetroOrderMapper() }
    factory { ElvetroOrderRepository(get(), get(), get()) }
    viewModel { ElvetroOrderViewModel(get(), get()) }
    factory { ElvetroPickupInfoDataSource(get()) }
    factory { ElvetroPickupInfoRepository(get()) }
    viewModel { ElvetroPickupInfoViewModel(get()) }
}
