package app.base

import app.account.UserRepository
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
import e5.a_2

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
) {

    /**
     * Each call builds a new chain, and the repository calls in the arguments below are made while
     * it is built, in the order listed.
     */
    fun resetCheckout(): a_2 {
        // This runs at once on every call, before any repository call below, even if the returned
        // value is never used.
        analytics.clear()

        // These session flags return to their start values. Shown, availability and invalid flags
        // become false, and the promo code, closed messages and navigation are cleared. Catering
        // support is the one flag set to true.
        return orderSessionRepository.refreshSession()
            .c(giftCardRepository.clearAll())
            .c(favoritesRepository.refreshFavorites())
            .c(userRepository.syncCurrentUser())
            .c(customerRepository.fetchAndSaveCustomer())
            .c(cartRepository.clearCart())
            .c(marketingRepository.loadStoredDisplays())
            .c(marketingRepository.loadStoredImages())
            .c(marketingRepository.loadStoredEvents())
            .c(marketingRepository.saveEmptyPrizes())
            .c(elvetroOrderRepository.clearRecords())
            .c(elvetroPickupInfoRepository.fetchAndSavePickupInfo())
            .c(savedOfferRepository.persistCurrentOffers())
            .j { contactInfoFlag.setContactInfoShown(false) }
            .j { charityRoundUpShown.setRoundUpShown(false) }
            .j { deliveryAvailabilityFlags.setDeliveryAvailable(false) }
            .j { deliveryAvailabilityFlags.setCateringSupported(true) }
            .j { customerAppreciationShown.resetShownThisSession() }
            .j { pendingPromoCode.clearPromoCode() }
            .j { closedOperationalMessages.setClosedMessages(null) }
            .j { mainRepository.clear() }
            .j { deliveryTimeInvalidFlag.setDeliveryTimeInvalid(false) }
    }
}
