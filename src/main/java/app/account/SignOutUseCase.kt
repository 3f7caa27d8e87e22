/*
 * Signs the user out and resets the user-scoped stores it is given, all in one Rx chain. signOut
 * resets Segment analytics immediately, then runs the browser logout and a fixed sequence of
 * Completable clears joined with andThen. Each step starts only after the previous one completes,
 * and any error stops the remaining steps. The chain ends by reloading the cart as a Single. Only
 * when that reload succeeds are the checkout cache, last-used payment, profile flag and
 * group-order loading state reset.
 */
package app.account

import android.app.Activity
import app.api.SimpleApiResponse
import app.cart.CheckoutCartLoader
import app.checkout.PaymentState
import app.elvetro.ElvetroOrderRepository
import app.elvetro.ElvetroPickupInfoRepository
import app.customer.CustomerRepository
import app.favorites.FavoritesRepository
import app.lastpayment.LastPaymentStore
import app.lastpayment.SavedPaymentRepository
import app.marketing.MarketingRepository
import app.sydanix.SydaNixRepository
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.groupOrder.GroupOrderRepository
import com.segment.analytics.Analytics
import io.reactivex.Single
import pastorders.PastOrdersRepository

class SignOutUseCase(
    private val userRepository: UserRepository,
    private val savedPaymentRepository: SavedPaymentRepository,
    private val pastOrdersRepository: PastOrdersRepository,
    private val customerRepository: CustomerRepository,
    private val favoritesRepository: FavoritesRepository,
    private val giftCardRepository: GiftCardRepository,
    private val cartRefresher: CheckoutCartLoader,
    private val checkoutInfoCache: PaymentState,
    private val lastUsedPaymentStorage: LastPaymentStore,
    private val completeYourProfileFlag: OnboardingPrefs,
    private val authenticationClient: AuthenticationClient,
    private val elvetroPickupInfoRepository: ElvetroPickupInfoRepository,
    private val elvetroOrderRepository: ElvetroOrderRepository,
    private val marketingRepository: MarketingRepository,
    private val savedOfferRepository: SydaNixRepository,
    private val groupOrderRepository: GroupOrderRepository,
    private val segmentAnalytics: Analytics
){
    fun signOut(activity: Activity): Single<SimpleApiResponse> {
        // This runs as soon as signOut is called, before anything subscribes, and it is not undone
        // if logout later fails.
        segmentAnalytics.reset()
        // Each repository method is called here while the chain is built, but its Completable is
        // subscribed only after the step before it completes.
        return authenticationClient.logout(activity)
            .andThen(userRepository.resetUser())
            .andThen(savedPaymentRepository.clearCache())
            .andThen(pastOrdersRepository.clearCachedOrders())
            .andThen(favoritesRepository.clearFavorites())
            .andThen(giftCardRepository.clearAll())
            .andThen(customerRepository.saveEmptyCustomer())
            .andThen(elvetroPickupInfoRepository.saveDefaultPickupInfo())
            .andThen(elvetroOrderRepository.clearRecords())
            .andThen(marketingRepository.saveEmptyPrizes())
            .andThen(savedOfferRepository.persistCurrentOffers())
            .andThen(cartRefresher.loadCartSafely())
            .doOnSuccess { clearCheckoutInfo() }
            .doOnSuccess { clearLastUsedPayment() }
            .doOnSuccess { clearCompleteYourProfileFlag() }
            .doOnSuccess { disableGroupOrder() }
    }

    private fun clearCheckoutInfo() = checkoutInfoCache.reset()
    private fun clearLastUsedPayment() = lastUsedPaymentStorage.clear()
    private fun clearCompleteYourProfileFlag() = completeYourProfileFlag.clear()
    private fun disableGroupOrder()   = groupOrderRepository.setLoading(false)
}
