package app.base

import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import rx.SchedulerProvider

/**
 * Registers one Retrofit singleton built on the shared OkHttpClient and Moshi.
 */
object RetrofitModule {
    val module: Module = module {
        single { createRetrofit() }
    }

    private fun Scope.createRetrofit(): Retrofit {
        // The base URL is read once, when the singleton is built. A prefix stored later still
        // applies: ServerInterceptor sends each request where ServerUrlProvider says at the time.
        val serverUrlProvider: ServerUrlProvider = get()
        // Retrofit requires the base URL to end in "/". ServerUrlProvider's URL ends in "/api/".
        return Retrofit.Builder()
            .baseUrl(serverUrlProvider.getBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.scheduler()))
            .client(get<OkHttpClient>())
            .build()
    }
}
