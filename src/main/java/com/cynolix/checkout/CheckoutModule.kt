/*
 * Registers the checkout feature's dependencies as the Koin module checkoutModule, which needs
 * other loaded modules to supply OkHttpClient, Retrofit and the other types resolved by bare get()
 * calls. Most helpers are factories, so each lookup builds a new instance. CheckoutRepository, the
 * named CheckoutApi and PaymentState are singletons shared by all consumers. The repository
 * reaches the network through the CheckoutApi built here, which is derived from the app's shared
 * HTTP setup.
 */
package com.cynolix.checkout

import app.base.MoshiProvider
import app.cart.OrderSessionStore
import app.checkout.AppRatingStore
import app.checkout.CheckoutRepository
import app.checkout.CheckoutViewModel as OrderConfirmationViewModel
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

    // Fully qualified because app.api is not imported; as a factory, each caller gets its own
    // formatter.
    factory {
        app.api.PhoneFormatter()
    }

    single {
        // Each bare get() is resolved from the constructor parameter type at that position. Only
        // the first argument needs a qualifier, because CheckoutApi is registered only under the
        // name "CheckoutApi", so an unqualified lookup would not find it.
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

    single<CheckoutApi>(named("CheckoutApi")) {
        // newBuilder starts from the shared client's configuration and raises the connect, read
        // and write timeouts to 70 seconds for checkout calls only, leaving the shared client
        // unchanged.
        val client = get<OkHttpClient>()
            .newBuilder()
            .connectTimeout(70, TimeUnit.SECONDS)
            .readTimeout(70, TimeUnit.SECONDS)
            .writeTimeout(70, TimeUnit.SECONDS)
            .build()

        // A separate Retrofit carries the longer-timeout client. It reuses the shared Retrofit's
        // base URL so both reach the same host, and createWithScheduler makes Rx calls subscribe
        // on Schedulers.io() by default.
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
        // This unqualified name resolves to the class in this package, because
        // app.checkout.CheckoutViewModel is imported only under the alias
        // OrderConfirmationViewModel. The fourteen arguments follow that constructor's parameter
        // order.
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

    // A single, so every consumer shares one PaymentState and its state lasts across screens.
    single {
        PaymentState()
    }

    factory {
        PickupTimeFormatter(
            resources = get()
        )
    }

    factory {
        CheckoutAnalytics(
            get(), get()
        )
    }

    factory {
        AppRatingStore(
            get()
        )
    }

    // A factory, so each injection gets a fresh LastCartMapper that is never shared.
    factory {
        LastCartMapper()
    }

    factory {
        FavoriteOrderSaver(
            get(),
            get(),
            get()
        )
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
        // The six collaborators are resolved by type, so each parameter type must have a
        // definition somewhere in the loaded graph.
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
        ElvetroOrderSubmitter(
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
        UnifiedOrderFactory(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        OrderRetryPolicy()
    }

    // A factory, so each consumer gets its own OrderSessionStore instance.
    factory {
        OrderSessionStore(
            context = get(),
            analytics = get()
        )
    }

    factory {
        LastCartStorage(
            get()
        )
    }

    factory {
        OrderResponseStorage(
            get()
        )
    }
}
