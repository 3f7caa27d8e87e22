/*
 * Registers the elvetro order and pickup-info classes with Koin as factories, so every lookup
 * builds a new instance. The order API is created from a Retrofit instance taken from the graph,
 * and each get() is resolved by the type of the constructor parameter it fills.
 */
package app.elvetro

import com.cynolix.elvetro.ElvetroOrderApi
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val elvetroModule: Module = module {
    factory { createElvetroOrderApi(get()) }
    factory {
        ElvetroOrderRecordsDataStorage(
            get()
        )
    }
    factory {
        ElvetroOrderMapper()
    }
    factory {
        ElvetroOrderRepository(
            get(),
            get(),
            get()
        )
    }
    factory {
        ElvetroOrderViewModel(
            get(),
            get()
        )
    }
    factory {
        ElvetroPickupInfoDataStorage(
            get()
        )
    }
    factory {
        ElvetroPickupInfoRepository(
            get()
        )
    }
    factory {
        ElvetroPickupInfoViewModel(
            get()
        )
    }
}

private fun createElvetroOrderApi(retrofit: Retrofit): ElvetroOrderApi {
    return retrofit.create(ElvetroOrderApi::class.java)
}
