package com.cynolix.delivery

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val deliveryModule: Module =
    module {
        // Every binding is a factory, so each injection gets a new instance instead of a shared
        // one.
        factory { get<Retrofit>().create(DeliveryApi::class.java) }
        factory { DeliveryMapper() }
        factory { DeliveryDataStorage(get()) }
        factory { DeliveryRepository(get(), get(), get(), get()) }
        factory { DeliveryAvailabilityFlags(get()) }
    }

fun getDeliveryModule(): Module = deliveryModule
