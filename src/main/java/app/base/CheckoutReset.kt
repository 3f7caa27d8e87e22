/*
 * Builds one Completable that resets checkout: it runs a fixed chain of refresh, clear and load
 * steps across the repositories. Only after that chain completes does it reset the session flags
 * held in the stores. Every collaborator comes in through the constructor, and the class keeps no
 * state of its own.
 */
package app.base

import app.account.UserRepository
import app.cart.CheckoutCartLoader
import app.analytics.AnalyticsManager
import app.cart.DeliveryTimeStore
import app.charity.RoundUpPreferences
import app.checkout.ContactInfoStore
import app.elvetro.ElvetroOrderRepository
import app.elvetro.ElvetroPickupInfoRepository
import app.customer.CustomerRepository
import app.delivery2.DeliveryPreferences
import app.favorites.FavoritesRepository
import app.marketing.ClosedMessageStore
import app.marketing.CustomerAppreciationPrefs
import app.marketing.MarketingRepository
import app.navigation.NavigationRepository
import app.ordersession.OrderSessionRepository
import app.sydanix.PromoCodeStore
import app.sydanix.SydaNixRepository
import com.cynolix.cart.CartRepository2
import com.cynolix.giftcards.GiftCardRepository
import io.reactivex.Completable

/**
 *  Reloads or clears the repositories, then resets the session flags once that completes.
 */
class CheckoutReset (
    private val orderSessionRepository: OrderSessionRepository,
    private val userRepository: UserRepository,
    private val giftCardRepository: GiftCardRepository,
    private val favoritesRepository: FavoritesRepository,
    private val cartRepository: CartRepository2,
    private val contactInfoFlag: ContactInfoStore,
    private val deliveryAvailabilityFlags: DeliveryPreferences,
    private val customerRepository: CustomerRepository,
    private val charityRoundUpShown: RoundUpPreferences,
    private val analytics: AnalyticsManager,
    private val marketingRepository: MarketingRepository,
    private val customerAppreciationShown: CustomerAppreciationPrefs,
    private val elvetroOrderRepository: ElvetroOrderRepository,
    private val elvetroPickupInfoRepository: ElvetroPickupInfoRepository,
    private val savedOfferRepository: SydaNixRepository,
    private val pendingPromoCode: PromoCodeStore,
    private val closedOperationalMessages: ClosedMessageStore,
    private val mainRepository: NavigationRepository,
    private val deliveryTimeInvalidFlag: DeliveryTimeStore,
    private val cartLoader: CheckoutCartLoader,
) {

    /**
     * andThen subscribes each step only once the one before has completed, so the steps run
     * strictly in the listed order. An error from any step ends the chain and skips every later
     * step and every doOnComplete flag reset, then reaches the subscriber.
     */
    fun resetCheckout(): Completable {
        // This runs at once when resetCheckout is called, whether or not the returned Completable
        // is ever subscribed or succeeds.
        analytics.clear()

        // ignoreElement drops the value that loadCartSafely emits so the step fits the Completable
        // chain. The doOnComplete actions run in the order written, after the last step completes.
        // Catering support is set to true while the other flags are cleared to false and the
        // closed messages to null.
        return orderSessionRepository.refreshSession()
            .andThen(giftCardRepository.clearAll())
            .andThen(favoritesRepository.refreshFavorites())
            .andThen(userRepository.syncCurrentUser())
            .andThen(customerRepository.fetchAndSaveCustomer())
            .andThen(cartRepository.clearCart())
            // an order under way gets a new cart for its store (none is loaded while no order is active)
            .andThen(cartLoader.loadCartSafely().ignoreElement())
            .andThen(marketingRepository.loadStoredDisplays())
            .andThen(marketingRepository.loadStoredImages())
            .andThen(marketingRepository.loadStoredEvents())
            .andThen(marketingRepository.saveEmptyPrizes())
            .andThen(elvetroOrderRepository.clearRecords())
            .andThen(elvetroPickupInfoRepository.fetchAndSavePickupInfo())
            .andThen(savedOfferRepository.persistCurrentOffers())
            .doOnComplete { contactInfoFlag.setContactInfoShown(false) }
            .doOnComplete { charityRoundUpShown.setRoundUpShown(false) }
            .doOnComplete { deliveryAvailabilityFlags.setDeliveryAvailable(false) }
            .doOnComplete { deliveryAvailabilityFlags.setCateringSupported(true) }
            .doOnComplete { customerAppreciationShown.resetShownThisSession() }
            .doOnComplete { pendingPromoCode.clearPromoCode() }
            .doOnComplete { closedOperationalMessages.setClosedMessages(null) }
            .doOnComplete { mainRepository.clear() }
            .doOnComplete { deliveryTimeInvalidFlag.setDeliveryTimeInvalid(false) }
    }
}
