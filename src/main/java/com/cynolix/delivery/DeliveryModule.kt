/*
 * Declares Koin factory bindings for delivery classes, so each lookup builds a new instance with
 * constructor arguments resolved by type from the graph.
 */
package com.cynolix.delivery

import app.delivery2.DeliveryEstimateStorage
import app.delivery2.DeliveryLocationMapper
import app.delivery2.DeliveryPreferences
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val deliveryModule: Module =
    module {
        factory { get<Retrofit>().create(DeliveryApi::class.java) }
        factory { DeliveryLocationMapper() }
        factory { DeliveryEstimateStorage(get()) }
        // Each get() resolves by parameter type, so all four repository constructor types must be
        // bound.
        factory { DeliveryRepository(get(), get(), get(), get()) }
        factory { DeliveryPreferences(get()) }
    }

/**
 * Renamed because the property above already compiles to a JVM getter named getDeliveryModule,
 * which would clash.
 */
@JvmName("deliveryModuleGetter")
fun getDeliveryModule(): Module = deliveryModule
