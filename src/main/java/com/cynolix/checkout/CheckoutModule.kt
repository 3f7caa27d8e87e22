package com.cynolix.checkout

import app.api.PhoneFormatter
import app.cart.OrderSessionStore
import app.checkout.AppRatingStore
import app.checkout.ContactInfoStore
import app.checkout.CustomerViewModel
import app.checkout.DeliveryOrderSubmitter
import app.checkout.DuplicatePaymentSubmitter
import app.checkout.ElvetroOrderSubmitter
import app.checkout.FavoriteOrderSaver
import app.checkout.GroupOrderSubmitter
import app.checkout.LastCartMapper
import app.checkout.LastCartStorage
import app.checkout.OrderResponseStorage
import app.checkout.OrderRetryPolicy
import app.checkout.OrderSubmissionRouter
import app.checkout.PaymentEnvelopeBuilder
import app.checkout.PaymentState
import app.checkout.PaymentSubmitter
import app.checkout.PickupTimeFormatter
import app.checkout.UnifiedOrderFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import app.checkout.CheckoutRepository
import app.checkout.CheckoutViewModel as OrderConfirmationViewModel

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
        // The app's client (its interceptors: server, auth, headers, analytics) with the order's
        // longer timeouts. Connect, read and write are each capped at 70 seconds separately, so
        // one call can take longer than 70 seconds in total.
        val client = get<OkHttpClient>()
            .newBuilder()
            .connectTimeout(70, TimeUnit.SECONDS)
            .readTimeout(70, TimeUnit.SECONDS)
            .writeTimeout(70, TimeUnit.SECONDS)
            .build()

        // The app's Retrofit (base URL, converter, RxJava adapter) on that client.
        val retrofit = get<Retrofit>()
            .newBuilder()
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
        CustomerViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // A single, so the checkout screen, its dialogs and sign-out share one chosen payment.
    single {
        PaymentState()
    }

    factory {
        PickupTimeFormatter(
            resources = get()
        )
    }

    factory {
        PhoneFormatter()
    }

    factory {
        AppRatingStore(get())
    }

    factory {
        CheckoutAnalytics(get(), get())
    }

    factory {
        FavoriteOrderSaver(
            get(),
            get(),
            get()
        )
    }

    factory {
        LastCartMapper()
    }

    factory {
        LastCartStorage(get())
    }

    factory {
        OrderResponseStorage(get())
    }

    factory {
        PaymentEnvelopeBuilder(
            googlePayMapper = get()
        )
    }

    factory {
        ContactInfoStore(
            context = get()
        )
    }

    factory {
        OrderSubmissionRouter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        UnifiedOrderFactory(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        DeliveryOrderSubmitter(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        PaymentSubmitter(
            get(),
            get()
        )
    }

    factory {
        DuplicatePaymentSubmitter(
            get(),
            get()
        )
    }

    factory {
        GroupOrderSubmitter(
            get(),
            get()
        )
    }

    factory {
        ElvetroOrderSubmitter(
            get(),
            get(),
            get()
        )
    }

    factory {
        OrderRetryPolicy()
    }

    // A factory, so each consumer gets its own OrderSessionStore instance (they share its
    // preferences file).
    factory {
        OrderSessionStore(
            context = get(),
            analytics = get()
        )
    }
}
