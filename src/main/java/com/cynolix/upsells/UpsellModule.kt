/*
 * Registers Koin factories for the upsell feature, so each injection builds a new API client,
 * storage, mapper and repository.
 */
package com.cynolix.upsells

import org.koin.dsl.module
import retrofit2.Retrofit

val upsellModule = module {
    factory<UpsellApi> { get<Retrofit>().create(UpsellApi::class.java) }
    factory<UpsellDataStorage> { UpsellDataStorage(get()) }
    factory<UpsellMapper> { UpsellMapper() }
    factory<UpsellRepository> { UpsellRepository(get(), get(), get())}
}
