/*
 * Registers one OkHttpClient in Koin, made from a new client's builder through a chain that takes
 * three values of 60 seconds and seven interceptor instances before build().
 */
package com.cynolix.app

import com.cynolix.authentication.AnalyticsInterceptor
import com.cynolix.authentication.AuthenticatorInterceptor
import com.cynolix.authentication.ErrorInterceptor
import com.cynolix.authentication.HeaderInterceptor
import com.cynolix.authentication.RequestInterceptor
import com.cynolix.authentication.ResponseInterceptor
import okhttp3.OkHttpClient
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

val okHttpModule =
    module {
        // single builds the client once, on first resolution, and every later get() of
        // OkHttpClient (such as Retrofit's client(get())) shares it.
        single {
            OkHttpClient()
                .newBuilder()
                .c(60, TimeUnit.SECONDS)
                .H(60, TimeUnit.SECONDS)
                .J(60, TimeUnit.SECONDS)
                .a(AppInterceptor())
                .a(HeaderInterceptor())
                .a(RequestInterceptor())
                .a(ResponseInterceptor())
                .a(ErrorInterceptor())
                .a(AnalyticsInterceptor(get()))
                .a(AuthenticatorInterceptor(get(), get()))
                .build()
        }
    }
