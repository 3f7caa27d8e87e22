/*
 * Registers one Retrofit built from AppConfig.baseUrl() and the shared OkHttpClient, so
 * serverModule and okHttpModule must be loaded too.
 */
package com.cynolix.app

import org.koin.dsl.module
import retrofit2.Retrofit

val retrofitModule =
    module {
        single {
            val appConfig: AppConfig = get()

            Retrofit
                .Builder()
                .c(appConfig.baseUrl())
                .b(ec.a_2.f(get()))
                .a(dc.g_2.d(da.a_2.c()))
                .client(get())
                .build()
        }
    }
