package app.base

import definition.BeanDefinition
import definition.DefinitionRegistration
import dsl.createModule
import instance.SingleInstanceFactory
import modules.ModuleDefinition
import okhttp3.OkHttpClient
import org.koin.core.definition.Kind
import parameters.ParametersHolder
import registry.CoreContext
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import rx.SchedulerProvider
import scope.Scope

/**
 * Registers one Retrofit singleton built on the shared OkHttpClient and Moshi.
 */
object RetrofitModule {
    val module = createModule { defineModule(this) }

    private fun defineModule(module: ModuleDefinition) {
        val retrofitFactory = SingleInstanceFactory(
            BeanDefinition(
                CoreContext.rootScopeQualifier,
                Retrofit::class,
                null,
                { params: ParametersHolder -> createRetrofit(params) },
                Kind.Singleton,
                emptyList()
            )
        )
        module.register(retrofitFactory)
        if (module.createdAtStart) {
            module.addEagerInstance(retrofitFactory)
        }
        DefinitionRegistration(module, retrofitFactory)
    }

    private fun Scope.createRetrofit(params: ParametersHolder): Retrofit {
        // The base URL is read once, when the singleton is built. A prefix stored later changes
        // nothing for this Retrofit.
        val serverUrlProvider: ServerUrlProvider = get(ServerUrlProvider::class, null, null)
        // Retrofit requires the base URL to end in "/". ServerUrlProvider's URL ends in "/api/".
        return Retrofit.Builder()
            .baseUrl(serverUrlProvider.getBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.scheduler()))
            .client(get<OkHttpClient>(OkHttpClient::class, null, null))
            .build()
    }
}
