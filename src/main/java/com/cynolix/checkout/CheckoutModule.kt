package com.cynolix.checkout

import app.base.MoshiProvider
import app.cart.OrderSessionStore as CartLocalStore
import app.checkout.AppRatingStore as PreferenceHelper
import app.checkout.CheckoutRepository
import app.checkout.CheckoutViewModel as OrderConfirmationViewModel
import app.checkout.ContactInfoStore as ContactInfoFlag
import app.checkout.CustomerViewModel as ContactInfoViewModel
import app.checkout.DeliveryOrderSubmitter as OrderSubmissionDelivery
import app.checkout.DuplicatePaymentSubmitter as CheckoutTip
import app.checkout.ElvetroOrderSubmitter as CheckoutCoordinator
import app.checkout.FavoriteOrderSaver as CartFavoriteManager
import app.checkout.GroupOrderSubmitter as CheckoutGiftCard
import app.checkout.LastCartMapper as CheckoutState
import app.checkout.LastCartStorage as CheckoutLogger
import app.checkout.OrderResponseStorage as CheckoutCurrency
import app.checkout.OrderRetryPolicy as CheckoutEvents
import app.checkout.OrderSubmissionRouter as OrderSubmission
import app.checkout.PaymentEnvelopeBuilder as PaymentMapper
import app.checkout.PaymentState as CheckoutStore
import app.checkout.PaymentSubmitter as CheckoutPayment
import app.checkout.PickupTimeFormatter as CheckoutSettings
import app.checkout.UnifiedOrderFactory as CheckoutCartSummary
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

val checkoutModule = module {

    factory {
        app.api.PhoneFormatter()
    }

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
        val client = get<OkHttpClient>()
            .newBuilder()
            .connectTimeout(70, TimeUnit.SECONDS)
            .readTimeout(70, TimeUnit.SECONDS)
            .writeTimeout(70, TimeUnit.SECONDS)
            .build()

        // Retrofit rejects a base URL whose path does not end in "/".
        val retrofit = Retrofit.Builder()
            .baseUrl(get<Retrofit>().baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi))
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
            get(), get()
        )
    }

    factory {
        PreferenceHelper(
            get()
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
            googlePayMapper = get()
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
            get()
        )
    }

    factory {
        CheckoutCurrency(
            get()
        )
    }
}
