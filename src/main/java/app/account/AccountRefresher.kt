/*
 * Refreshes or wipes account-related local data depending on whether the stored user is
 * authenticated. refreshAccount fetches the user and passes it to refreshForUser. A signed-in user
 * gets a forced profile fetch, followed by refetches of saved payments, favorite orders,
 * appreciation prizes, pickup orders and offers, in that order. Anyone else has every one of those
 * repository caches cleared. Each per-repository step turns its own failure into completion, so
 * one failing repository does not stop the ones after it.
 */
package app.account

import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.elvetro.ElvetroOrderRepository
import app.favorites.FavoritesRepository
import app.lastpayment.SavedPaymentRepository
import app.marketing.MarketingRepository
import app.sydanix.SydaNixRepository
import com.cynolix.api.models.CustomerProfile
import com.cynolix.authentication.User
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource

class AccountRefresher constructor(
        private val userRepository: UserRepository,
        private val savedPaymentRepository: SavedPaymentRepository,
        private val favoritesRepository: FavoritesRepository,
        private val marketingRepository: MarketingRepository,
        private val elvetroOrderRepository: ElvetroOrderRepository,
        private val savedOfferRepository: SydaNixRepository) {

    private fun clearSavedPayments(response: DataApiResponse<CustomerProfile>): Completable {
        return savedPaymentRepository.fetchSavedPayments().ignoreElement().onErrorComplete()
    }

    private fun clearFavorites(response: DataApiResponse<CustomerProfile>): Completable {
        return favoritesRepository.fetchFavoriteOrders().ignoreElement().onErrorComplete()
    }

    private fun clearMarketing(response: DataApiResponse<CustomerProfile>): Completable {
        return marketingRepository.fetchCustomerAppreciationPrizes().ignoreElement()
                .onErrorComplete()
    }

    private fun clearElvetroPickup(response: DataApiResponse<CustomerProfile>): Completable {
        return elvetroOrderRepository.fetchElvetroOrders().ignoreElement().onErrorComplete()
    }

    private fun clearSydaNix(response: DataApiResponse<CustomerProfile>): Completable {
        return savedOfferRepository.refreshOffers().ignoreElement().onErrorComplete()
    }

    /**
     * All the repository methods are called while the chain is built, but each returned
     * Completable is subscribed only after the previous one completes. The final value is
     * SimpleApiResponse(true) even when some clears failed, because every failure was already
     * turned into completion.
     */
    private fun clearAllLocalData(): Single<SimpleApiResponse> {
        return savedPaymentRepository.clearCache().onErrorComplete()
                .andThen(favoritesRepository.clearFavorites().onErrorComplete())
                .andThen(marketingRepository.saveEmptyPrizes().onErrorComplete())
                .andThen(elvetroOrderRepository.clearRecords().onErrorComplete())
                .andThen(savedOfferRepository.persistCurrentOffers().onErrorComplete())
                .andThen(Single.just(SimpleApiResponse(true)))
    }

    private fun refreshForUser(user: User): SingleSource<out SimpleApiResponse> {
        // An authenticated user goes through clearUserData(true), whose Single of DataApiResponse
        // is accepted here as a SimpleApiResponse source. Any other value clears local data.
        return when (user.authenticated) {
            true -> clearUserData(true)
            else -> clearAllLocalData()
        }
    }

    /**
     * Queries the user repository to determine if a user is logged on. If so, updates the user's data. If not, completely
     * clears any local data.
     */
    fun refreshAccount(): Single<SimpleApiResponse> {
        // A failure from fetchUser is not caught here and reaches the subscriber as an error.
        val userObs = userRepository.fetchUser()
        return userObs.flatMap(::refreshForUser)
    }

    /**
     * Fetches the profile, then refreshes payments, favorites, marketing, elvetro orders and saved offers in a chain.
     */
    fun clearUserData(forceRefresh: Boolean = false): Single<DataApiResponse<CustomerProfile>> {
        // The order is profile, payments, favorites, marketing, elvetro, then offers. Each step's
        // own errors are swallowed.
        val userObs = userRepository.fetchCustomerProfile(forceRefresh)
        return userObs.flatMapResponse(::clearSavedPayments)
                .flatMapResponse(::clearFavorites)
                .flatMapResponse(::clearMarketing)
                .flatMapResponse(::clearElvetroPickup)
                .flatMapResponse(::clearSydaNix)
    }
}
