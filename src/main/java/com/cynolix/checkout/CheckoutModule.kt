package com.cynolix.checkout

import com.cynolix.app.AppConfig
import com.cynolix.app.AppInterceptor
import com.cynolix.authentication.AnalyticsInterceptor
import com.cynolix.authentication.AuthenticatorInterceptor
import com.cynolix.authentication.ErrorInterceptor
import com.cynolix.authentication.HeaderInterceptor
import com.cynolix.authentication.LoggingInterceptor
import com.cynolix.authentication.RetryInterceptor
import com.cynolix.cart.CartLocalStore
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val checkoutModule = module {

    single {
        CheckoutRepository(
            get(named("CheckoutApi")),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The qualifier must match the named("CheckoutApi") lookup in CheckoutRepository's binding, or
    // that resolution fails at runtime.
    single<CheckoutApi>(named("CheckoutApi")) {
        // Application interceptors run in the order they are added for the request and in reverse
        // for the response, so reordering changes what each later interceptor sees. Connect, read
        // and write are each capped at 70 seconds separately, so one call can take longer than 70
        // seconds in total.
        val client = OkHttpClient()
            .newBuilder()
            .connectTimeout(70, TimeUnit.SECONDS)
            .readTimeout(70, TimeUnit.SECONDS)
            .writeTimeout(70, TimeUnit.SECONDS)
            .addInterceptor(AppInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(ErrorInterceptor())
            .addInterceptor(LoggingInterceptor())
            .addInterceptor(RetryInterceptor())
            .addInterceptor(AnalyticsInterceptor(get()))
            .addInterceptor(AuthenticatorInterceptor(get(), get()))
            .build()

        // Retrofit rejects a base URL whose path does not end in "/".
        val retrofit = Retrofit.Builder()
            .baseUrl(get<AppConfig>().baseUrl)
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .client(client)
            .build()

        retrofit.create(CheckoutApi::class.java)
    }

    viewModel {
        CheckoutViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        OrderConfirmationViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        ContactInfoViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // A single, so every consumer shares one CheckoutStore and its state lasts across screens.
    single {
        CheckoutStore()
    }

    factory {
        CheckoutSettings(
            resources = get()
        )
    }

    factory {
        CheckoutAnalytics(
            context = get()
        )
    }

    factory {
        PreferenceHelper(
            preferenceStore = get()
        )
    }

    // A factory, so each injection gets a fresh CheckoutState that is never shared.
    factory {
        CheckoutState()
    }

    factory {
        CartFavoriteManager(
            get(),
            get(),
            get()
        )
    }

    factory {
        PaymentMapper(
            googlePayClient = get()
        )
    }

    factory {
        ContactInfoFlag(
            context = get()
        )
    }

    factory {
        OrderSubmission(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        CheckoutCoordinator(
            get(),
            get(),
            get()
        )
    }

    factory {
        OrderSubmissionDelivery(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        CheckoutPayment(
            get(),
            get()
        )
    }

    factory {
        CheckoutTip(
            get(),
            get()
        )
    }

    factory {
        CheckoutGiftCard(
            get(),
            get()
        )
    }

    factory {
        CheckoutCartSummary(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        CheckoutEvents()
    }

    // A factory, so each consumer gets its own CartLocalStore instance.
    factory {
        CartLocalStore(
            context = get(),
            analytics = get()
        )
    }

    factory {
        CheckoutLogger(
            preferenceStore = get()
        )
    }

    factory {
        CheckoutCurrency(
            analytics = get(),
            contextProvider = get()
        )
    }
}
