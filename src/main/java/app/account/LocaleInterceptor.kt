/*
 * OkHttp interceptor that adds an Accept-Language header holding the device's default locale list
 * as comma-separated language tags.
 */
package app.account

import android.os.LocaleList

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LocaleInterceptor : Interceptor {
    /**
     * The locale list is read on every request, so a change to the system locales shows up on the
     * next call.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        LocaleList.getDefault()
            .toLanguageTags()
            .let { localeList -> addAcceptLanguageHeader(chain.request(), localeList) }
            .let { request -> chain.proceed(request) }

    private fun addAcceptLanguageHeader(originalRequest: Request, localeList: String): Request = originalRequest
        .newBuilder()
        .addHeader("Accept-Language", localeList)
        .build()
}
