package com.cynolix.authentication

import localauth.LocalAuthenticationManager
import tracking.AnalyticsTracker
import analytics.Analytics2
import com.auth0.android.authentication.storage.e_2
import com.cynolix.cart.CartRefresher
import com.cynolix.checkout.CheckoutRepository
import com.cynolix.elvetro.ElvetroOrderRepository
import com.cynolix.elvetro.ElvetroPickupInfoRepository
import com.cynolix.favorites.FavoritesRepository
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.groupOrder.GroupOrderRepository
import com.cynolix.marketing.MarketingRepository
import com.cynolix.pastorders.PastOrdersRepository
import com.cynolix.payments.LastUsedPaymentStorage
import com.cynolix.payments.SavedPaymentRepository
import com.cynolix.sydaNix.SavedOfferRepository
import com.segment.analytics.Analytics
import keyvalue.KeyValueStore
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import securestorage.SecurePreferences
import customer.CustomerRepository
import credentials.CredentialsStorage

val authenticationModule = module {
    factory { UserMapper() }

    // Factory, so each request builds a new UserApi proxy from the shared Retrofit.
    factory { get<Retrofit>().create(UserApi::class.java) }

    single { UserDataStorage(keyValueStore = get()) }

    // Single, so AuthenticationClient and any other consumer share one TokenRefresher.
    single { TokenRefresher() }

    single { CredentialsStorage(securePreferences = get()) }

    single {
        // Built once per container. The LocalAuthenticationManager is constructed inline rather
        // than resolved, so only this instance holds it, and the two positional get() calls are
        // matched by parameter type.
        e_2(
            get(),
            get(),
            LocalAuthenticationManager(context = get())
        )
    }

    // Registered as single so every view model, sign-in and sign-out flow shares one
    // UserRepository, with its work pinned to Schedulers.io().
    single { UserRepository(userDataStorage = get(), userApi = get(), userMapper = get(), ioScheduler = Schedulers.io(), analytics = get(), analyticsTracker = get()) }

    factory { UserSignIn(authenticationClient = get(), userDataRefresher = get(), cartRefresher = get(), customerRepo = get()) }

    factory { UserSignOut(userRepository = get(), savedPaymentData = get(), pastOrdersRepository = get(), customerRepo = get(), favoritesRepo = get(), giftCardRepository = get(), cartRefresher = get(), checkoutRepository = get(), lastUsedPaymentStorage = get(), profileRepository = get(), authenticationClient = get(), elvetroPickupInfoRepository = get(), elvetroOrderRepository = get(), marketingRepo = get(), savedOfferRepository = get(), groupOrderRepository = get(), analytics = get()) }

    factory { UserDataRefresher(userRepository = get(), savedPaymentRepository = get(), favoritesRepository = get(), marketingRepo = get(), elvetroOrderRepo = get(), savedOfferRepository = get()) }

    factory { UserDataRefresher2(userRepository = get(), savedPaymentRepository = get(), customerRepository = get(), favoritesRepository = get(), marketingRepository = get(), elvetroOrderRepository = get(), savedOfferRepository = get()) }

    factory { ProfileRepository(context = get()) }

    viewModel { AddPhoneNumberViewModel(userRepository = get()) }
    viewModel { AddPhoneNumberPinEntryViewModel(userRepository = get(), analytics = get()) }
    viewModel { SignInViewModel(userRepository = get(), userSignIn = get()) }
    viewModel { AuthTokenFailureViewModel(signOut = get()) }
    viewModel { VerifyEmailViewModel(userRepository = get()) }
    viewModel { UserViewModel(userRepository = get()) }

    factory { AuthApiClient(securePreferences = get()) }
    // One SecurePreferences is shared by CredentialsStorage and each new AuthApiClient, so they
    // all read the same stored values.
    single { SecurePreferences(context = get()) }

    single {
        AuthenticationClient(
            apiClient = get(),
            authenticationStorage = get(),
            authApiBaseUrlProvider = object : BaseUrlProvider {
                // Fixed base URL for the auth API, separate from the URL behind the injected
                // Retrofit.
                override fun getBaseUrl() = "https://api.shop.example/api"
            },
            analytics = get(),
            tokenRefresher = get()
        )
    }
}
