package app.base

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sends every request to the server ServerUrlProvider names at the time of the request (the base
 * URL setting, with the stored server prefix), keeping its path and query.
 */
class ServerInterceptor : Interceptor, KoinComponent {

    private val serverUrlProvider: ServerUrlProvider by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = serverUrlProvider.getBaseUrl().toHttpUrlOrNull() ?: return chain.proceed(request)

        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
