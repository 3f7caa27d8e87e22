package app.base

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to the server named by the base URL setting
 * (ServerUrlProvider.BASE_URL_PROPERTY), keeping its path and query; with no setting, requests go
 * out unchanged.
 */
class ServerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = System.getProperty(ServerUrlProvider.BASE_URL_PROPERTY)
            ?.takeIf { it.isNotBlank() }
            ?.toHttpUrlOrNull()
            ?: return chain.proceed(request)

        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
