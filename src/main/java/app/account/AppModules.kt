/*
 * Builds the Koin module that wires the account, sign-in and sign-out object graph, with one
 * private Scope factory function per definition. Each get() inside a definition is resolved by the
 * matching parameter type of that function, and only when the object is first requested, so the
 * order of declarations does not matter. Singles are shared by every consumer: the SessionState
 * listener, AuthenticationAPIClient, SecureCredentialsManager, UserRepository, AuthAccount and
 * AuthenticationClient. View models, use cases and helpers are factories, so each request builds a
 * new one. The Auth0 settings are chosen once, in createEncryptedPrefs, and flow through
 * AuthAccount into both the API client and the Auth0Accounts store.
 */
package app.account

import app.analytics.AnalyticsManager
import android.content.Context
import app.cart.CheckoutCartLoader
import app.checkout.PaymentState
import app.auth.AuthAccount
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.cynolix.authentication.UserApi
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.groupOrder.GroupOrderRepository
import com.segment.analytics.Analytics
import app.elvetro.ElvetroOrderRepository
import app.elvetro.ElvetroPickupInfoRepository
import app.customer.CustomerRepository
import app.favorites.FavoritesRepository
import app.marketing.MarketingRepository
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import pastorders.PastOrdersRepository
import app.lastpayment.LastPaymentStore
import app.lastpayment.SavedPaymentRepository
import io.reactivex.Scheduler
import retrofit2.Retrofit
import app.sydanix.SydaNixRepository
import io.reactivex.schedulers.Schedulers
import app.storage.JsonStore
import app.tracking.EmailIdentitySync

object AppModules {
  /**
   * Reading this property only records the definitions. No instance exists until a type is
   * resolved from a container that has loaded this module.
   */
  val appModule: Module = module { this.defineModules() }

  private fun Module.defineModules() {
    factory { createRestaurantSearch() }
    // As a factory, this builds a new Retrofit service proxy on every resolution, from whichever
    // Retrofit the container supplies.
    factory { createUserApi(get()) }
    factory { createNetworkInfo(get()) }
    single { createCartStore(get()) }
    // The one SessionState is also registered under AuthTokenFailure, so a request for either type
    // returns the same object that createSessionManager receives.
    single { createAuthListener() } bind AuthTokenFailure::class
    single { createKeyStore(get()) }
    // SharedPreferencesStorage is built here rather than taken from the container, so it cannot be swapped
    // through Koin. Being inside a single, it is built only once.
    single { createAuthService(get(),
        get(), SharedPreferencesStorage(get())) }
    // Schedulers.io() is passed directly, so any Scheduler defined in the container is ignored
    // here. Being a single, this one UserRepository is shared by every view model and use case
    // below.
    single { createUserRepository(get(), get(), get(),
        Schedulers.io(), get(),
        get(), get()) }
    factory { createCheckoutFlow(get(), get(),
        get(), get()) }
    // SignOutUseCase takes seventeen dependencies, and Koin throws at resolution time if any of
    // their types has no definition in the running container. The Analytics parameter is the
    // Segment type, not AnalyticsManager.
    factory { createOrderFlow(get(), get(),
        get(), get(), get(),
        get(), get(),
        get(), get(),
        get(), get(),
        get(), get(), get(),
        get(), get(),
        get()) }
    factory { createOrderHandler(get(), get(),
        get(), get(), get(),
        get()) }
    factory { createOrderSession(get(), get(),
        get(), get(),
        get(), get(), get()) }
    factory { createContextHolder(get()) }
    factory { createSessionViewModel(get()) }
    factory { createProfileViewModel(get(),
        get()) }
    // Each SignInViewModel gets a fresh ProfileSyncCoordinator, which in turn pulls a fresh
    // AccountRefresher but the shared AuthenticationClient.
    factory { createMenuViewModel(get(),
        get()) }
    factory { createStoreViewModel(get()) }
    factory { createHomeViewModel(get()) }
    factory { createSettingsViewModel(get()) }
    factory { createSecureStore(get()) }
    // Single, so the AuthenticationAPIClient and every Auth0Accounts use the same AuthAccount
    // instance.
    single { createEncryptedPrefs(get()) }
    // BaseUrlProvider is built inline, so the AudienceProvider cannot be replaced through the
    // container.
    single { createSessionManager(get(),
        get(), get(), get(),
        BaseUrlProvider()) }
  }

  private fun Scope.createRestaurantSearch(): UserMapper {
    return UserMapper()
  }

  private fun Scope.createUserApi(retrofit: Retrofit): UserApi {
    return retrofit.create(UserApi::class.java)
  }

  private fun Scope.createNetworkInfo(context: Context): EmailCache {
    return EmailCache(context)
  }

  private fun Scope.createCartStore(store: JsonStore): UserStorage {
    return UserStorage(store)
  }

  private fun Scope.createAuthListener(): SessionState {
    return SessionState()
  }

  private fun Scope.createKeyStore(preferences: AuthAccount): AuthenticationAPIClient {
    return AuthenticationAPIClient(preferences)
  }

  private fun Scope.createAuthService(
    context: Context,
    wrapper: AuthenticationAPIClient,
    localStorage: SharedPreferencesStorage
  ): SecureCredentialsManager {
    return SecureCredentialsManager(context, wrapper, localStorage)
  }

  private fun Scope.createUserRepository(
    storage: UserStorage,
    api: UserApi,
    mapper: UserMapper,
    scheduler: Scheduler,
    analytics: AnalyticsManager,
    idSync: EmailIdentitySync,
    cache: EmailCache
  ): UserRepository {
    return UserRepository(storage, api, mapper, scheduler, analytics, idSync, cache)
  }

  /**
   * Parameters are matched to definitions by type, not by name, so these names have no effect on
   * what is injected.
   */
  private fun Scope.createCheckoutFlow(
    repo: AuthenticationClient,
    fulfilmentRepository: AccountRefresher,
    cartStore: CheckoutCartLoader,
    pendingAutoCheckout: CustomerRepository
  ): ProfileSyncCoordinator {
    return ProfileSyncCoordinator(repo, fulfilmentRepository, cartStore, pendingAutoCheckout)
  }

  private fun Scope.createOrderFlow(
    userDetails: UserRepository,
    paymentMethods: SavedPaymentRepository,
    pastOrders: PastOrdersRepository,
    customer: CustomerRepository,
    favorites: FavoritesRepository,
    giftCards: GiftCardRepository,
    checkoutCart: CheckoutCartLoader,
    paymentState: PaymentState,
    lastPaymentStore: LastPaymentStore,
    onboardingPrefs: OnboardingPrefs,
    authenticationClient: AuthenticationClient,
    elvetroPickupInfo: ElvetroPickupInfoRepository,
    elvetroOrders: ElvetroOrderRepository,
    marketing: MarketingRepository,
    offers: SydaNixRepository,
    groupOrder: GroupOrderRepository,
    analytics: Analytics
  ): SignOutUseCase {
    // Arguments are positional and must stay in the same order as the SignOutUseCase constructor
    // parameters. Several of them share no type, so a mismatch is caught by the compiler, but two
    // arguments of the same type would not be.
    return SignOutUseCase(userDetails, paymentMethods, pastOrders, customer, favorites, giftCards,
        checkoutCart, paymentState, lastPaymentStore, onboardingPrefs, authenticationClient,
        elvetroPickupInfo, elvetroOrders, marketing, offers, groupOrder, analytics)
  }

  private fun Scope.createOrderHandler(
    userDetails: UserRepository,
    paymentMethods: SavedPaymentRepository,
    favorites: FavoritesRepository,
    rewards: MarketingRepository,
    orders: ElvetroOrderRepository,
    offers: SydaNixRepository
  ): AccountRefresher {
    return AccountRefresher(userDetails, paymentMethods, favorites, rewards, orders, offers)
  }

  private fun Scope.createOrderSession(
    userDetails: UserRepository,
    paymentMethods: SavedPaymentRepository,
    delivery: CustomerRepository,
    favorites: FavoritesRepository,
    rewards: MarketingRepository,
    orders: ElvetroOrderRepository,
    offers: SydaNixRepository
  ): AccountSyncManager {
    return AccountSyncManager(userDetails, paymentMethods, delivery, favorites, rewards, orders,
        offers)
  }

  private fun Scope.createContextHolder(context: Context): OnboardingPrefs {
    return OnboardingPrefs(context)
  }

  private fun Scope.createSessionViewModel(userRepository: UserRepository): AddPhoneViewModel {
    return AddPhoneViewModel(userRepository)
  }

  private fun Scope.createProfileViewModel(userRepository: UserRepository,
      analytics: AnalyticsManager): PhoneVerificationViewModel {
    return PhoneVerificationViewModel(userRepository, analytics)
  }

  private fun Scope.createMenuViewModel(userRepository: UserRepository,
      loginSyncHandler: ProfileSyncCoordinator): SignInViewModel {
    return SignInViewModel(userRepository, loginSyncHandler)
  }

  private fun Scope.createStoreViewModel(signOutUseCase: SignOutUseCase): SignOutViewModel {
    return SignOutViewModel(signOutUseCase)
  }

  private fun Scope.createHomeViewModel(userRepository: UserRepository): AccountViewModel {
    return AccountViewModel(userRepository)
  }

  private fun Scope.createSettingsViewModel(userRepository: UserRepository):
      CurrentUserViewModel {
    return CurrentUserViewModel(userRepository)
  }

  private fun Scope.createSecureStore(preferences: AuthAccount): Auth0Accounts {
    return Auth0Accounts(preferences)
  }

  /**
   * The Auth0 client id and domain are settings: the system properties auth0.clientId and
   * auth0.domain when auth0.domain is set, else the string resources com_auth0_client_id and
   * com_auth0_domain.
   */
  private fun Scope.createEncryptedPrefs(context: Context): AuthAccount {
    val domain = System.getProperty(AUTH0_DOMAIN_PROPERTY)
    // A blank value counts as unset. For example, with auth0.domain set to "tenant.example" and
    // auth0.clientId unset, the result is AuthAccount("test-client", "tenant.example"). A client
    // id given without a domain is ignored, and the resources are used.
    return if (domain.isNullOrBlank()) AuthAccount(context)
        else AuthAccount(System.getProperty(AUTH0_CLIENT_ID_PROPERTY, "test-client"), domain)
  }

  /**
   * These are public constants, so other code can set the same property keys that
   * createEncryptedPrefs reads.
   */
  const val AUTH0_DOMAIN_PROPERTY = "auth0.domain"
  const val AUTH0_CLIENT_ID_PROPERTY = "auth0.clientId"

  private fun Scope.createSessionManager(
    storage: Auth0Accounts,
    credentialsManager: SecureCredentialsManager,
    analytics: AnalyticsManager,
    authListener: SessionState,
    audienceProvider: AudienceProvider
  ): AuthenticationClient {
    // The argument order differs from this function's parameter order: audienceProvider goes third
    // and analytics fourth, matching the AuthenticationClient constructor.
    return AuthenticationClient(storage, credentialsManager, audienceProvider, analytics,
        authListener)
  }

  class BaseUrlProvider : AudienceProvider {
    /**
     * The same fixed string is returned on every call, and the Auth0 system properties do not
     * affect it.
     */
    override fun audience(): String {
      return "https://prd.api.example/api"
    }

  }
}
