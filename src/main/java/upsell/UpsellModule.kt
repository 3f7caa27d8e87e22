/*
 * Koin bindings for the upsell feature: the Retrofit-built UpsellApi, its storage, the disposition
 * mapper, and a repository wired from them.
 */
package upsell

import com.cynolix.upsells.UpsellApi
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val module: Module = module {
    factory {
        val retrofit = get<Retrofit>()
        retrofit.create(UpsellApi::class.java)
    }
    factory { UpsellDataStorage(get()) }
    factory { DispositionMapper() }
    // ioScheduler is not given here, so the repository keeps its default IO scheduler.
    factory {
        UpsellRepository(
            upsellApi = get(),
            upsellDataStorage = get(),
            upsellMapper = get()
        )
    }
}
