/*
 * Registers the delivery dependencies in a Koin module as factories, so each get() builds a new
 * instance. The DeliveryApi is created from a Retrofit provided by another module, and the module
 * is exposed read-only through deliveryModule.
 */
package app.delivery2

import android.content.Context
import com.cynolix.delivery.DeliveryApi
import com.cynolix.delivery.DeliveryRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val module: Module = module {
    factory { get<Retrofit>().create(DeliveryApi::class.java) }
    factory { DeliveryLocationMapper() }
    factory { DeliveryEstimateStorage(get()) }
    factory {
        DeliveryRepository(
                get(),
                get(),
                get(),
                deliveryAvailabilityFlags = get()
        )
    }

    factory {
        val context = get<Context>()
        DeliveryPreferences(context)
    }
}

val deliveryModule: Module
    get() = module
