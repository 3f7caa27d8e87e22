package app.base

import com.cynolix.api.models.APIDocument
import com.segment.analytics.Analytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import definition.BeanDefinition
import definition.DefinitionRegistration
import dsl.createModule
import instance.SingleInstanceFactory
import modules.ModuleDefinition
import app.account.AuthInterceptor
import app.account.AuthenticationClient
import app.account.ClientInfoInterceptor
import app.account.CorrelationIdInterceptor
import app.account.LocaleInterceptor
import app.account.SegmentAnalyticsInterceptor
import app.account.SessionState
import app.account.TimeZoneInterceptor
import okhttp3.OkHttpClient
import org.koin.core.definition.Kind
import parameters.ParametersHolder
import registry.CoreContext
import scope.Scope
import java.util.concurrent.TimeUnit

/**
 * Registers the OkHttpClient and the APIDocument adapter as root-scope singletons.
 */
object NetworkModule {
    val module = createModule { defineModule(this) }

    private fun defineModule(module: ModuleDefinition) {
        val kind = Kind.Singleton

        val okHttpClientFactory = SingleInstanceFactory(
            BeanDefinition(
                CoreContext.rootScopeQualifier,
                OkHttpClient::class,
                null,
                { params: ParametersHolder -> createOkHttpClient(params) },
                kind,
                emptyList()
            )
        )
        module.register(okHttpClientFactory)
        // Built at startup only if the module is flagged createdAtStart. Otherwise it is built on
        // first lookup.
        if (module.createdAtStart) {
            module.addEagerInstance(okHttpClientFactory)
        }
        DefinitionRegistration(module, okHttpClientFactory)

        // Registered under the raw JsonAdapter class. Any JsonAdapter lookup without a qualifier
        // returns this APIDocument adapter.
        val documentAdapterFactory = SingleInstanceFactory(
            BeanDefinition(
                CoreContext.rootScopeQualifier,
                JsonAdapter::class,
                null,
                { params: ParametersHolder -> createDocumentAdapter(params) },
                kind,
                emptyList()
            )
        )
        module.register(documentAdapterFactory)
        if (module.createdAtStart) {
            module.addEagerInstance(documentAdapterFactory)
        }
        DefinitionRegistration(module, documentAdapterFactory)
    }

    /**
     * Each of connect, read and write may take up to 60 seconds. Application interceptors run in
     * the order added, so AuthInterceptor sees the headers set by the earlier ones.
     */
    private fun Scope.createOkHttpClient(params: ParametersHolder): OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(ServerInterceptor())
        .addInterceptor(CorrelationIdInterceptor())
        .addInterceptor(TimeZoneInterceptor())
        .addInterceptor(LocaleInterceptor())
        .addInterceptor(ClientInfoInterceptor())
        .addInterceptor(SegmentAnalyticsInterceptor(get(Analytics::class, null, null)))
        .addInterceptor(
            AuthInterceptor(
                get(SessionState::class, null, null),
                get(AuthenticationClient::class, null, null)
            )
        )
        .build()

    /**
     * Adapter for APIDocument<Any>, built from the shared Moshi.
     */
    private fun Scope.createDocumentAdapter(params: ParametersHolder): JsonAdapter<Any> = MoshiProvider.moshi.adapter(
        Types.newParameterizedType(APIDocument::class.java, Any::class.java)
    )
}
