/*
 * Registers two Koin singletons: an OkHttpClient with a fixed chain of interceptors, and a JSON
 * adapter for APIDocument. Each is built on its first lookup. RetrofitModule takes the client from
 * here.
 */
package app.base

import com.cynolix.api.APIDocument
import com.segment.analytics.Analytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import app.account.AuthInterceptor
import app.account.ClientInfoInterceptor
import app.account.CorrelationIdInterceptor
import app.account.LocaleInterceptor
import app.account.SegmentAnalyticsInterceptor
import app.account.TimeZoneInterceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

object NetworkModule {
    val module: Module = module {
        // Built on first lookup.
        single { createOkHttpClient() }

        single { createDocumentAdapter() }
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so ServerInterceptor sees
     * each request first and AuthInterceptor last. Analytics and AuthInterceptor's two arguments
     * are resolved from Koin, so they must be registered before the client is first requested.
     */
    private fun Scope.createOkHttpClient(): OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(ServerInterceptor())
        .addInterceptor(CorrelationIdInterceptor())
        .addInterceptor(TimeZoneInterceptor())
        .addInterceptor(LocaleInterceptor())
        .addInterceptor(ClientInfoInterceptor())
        .addInterceptor(SegmentAnalyticsInterceptor(get<Analytics>()))
        .addInterceptor(AuthInterceptor(get(), get()))
        .build()

    /**
     * The type argument is Any, so the payload inside the document decodes to Moshi's generic
     * maps, lists, strings, numbers and booleans rather than to a typed class.
     */
    private fun createDocumentAdapter(): JsonAdapter<Any> = MoshiProvider.moshi.adapter(
        Types.newParameterizedType(APIDocument::class.java, Any::class.java)
    )
}
