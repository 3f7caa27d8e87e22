/*
 * OkHttp interceptor that copies each outgoing request, adds fixed client name and client version
 * headers, and passes the copy on.
 */
package app.account

import okhttp3.Interceptor
import okhttp3.Response

class ClientInfoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()
            .newBuilder()
            .addHeader("X-CLIENT-NAME", "ANDROID")
            .addHeader("X-CLIENT-VERSION", "2.47.0-2252")
            .build())
}
