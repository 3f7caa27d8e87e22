/*
 * OkHttp interceptor that tags each request with a random UUID in a Correlation-ID header. The
 * header is added to a copy of the request, which then proceeds down the chain.
 */
package app.account

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CorrelationIdInterceptor : Interceptor {
    /**
     * Each call to intercept makes its own UUID.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.request()
        .let { originalRequest -> UUID.randomUUID().toString().let { correlationId -> addCorrelationId(originalRequest, correlationId) } }
        .let { request -> chain.proceed(request) }

    private fun addCorrelationId(originalRequest: Request, correlationId: String): Request = originalRequest
        .newBuilder()
        .addHeader("Correlation-ID", correlationId)
        .build()
}
