/*
 * Brings locally held account data in line with the stored user's login state. For a logged-in
 * user, refreshUser reloads the profile and then each dependent repository in turn. Otherwise it
 * clears every dependent repository. Sign-in also calls updateUserData directly, with the default
 * refreshCart of false. Each dependent step is wrapped with onErrorComplete, so that one step's
 * outcome is kept apart from the result the caller receives.
 */
package com.cynolix.authentication

import com.cynolix.api.models.CustomerProfile
import com.cynolix.elvetro.ElvetroOrderRepository
import com.cynolix.favorites.FavoritesRepository
import com.cynolix.marketing.MarketingRepository
import com.cynolix.payments.SavedPaymentRepository
import com.cynolix.sydaNix.SavedOfferRepository
import g9.ApiSuccess
import g9.Response
import g9.continueWithCompletable
import r9.Single

class UserDataRefresher(
    private val userRepository: UserRepository,
    private val savedPaymentRepository: SavedPaymentRepository,
    private val favoritesRepository: FavoritesRepository,
    private val marketingRepository: MarketingRepository,
    private val elvetroOrderRepository: ElvetroOrderRepository,
    private val savedOfferRepository: SavedOfferRepository
) {

    fun refreshUser(): Single<ApiSuccess> {
        return userRepository.getUser()
            .flatMap { refreshOrClearUserData(it) }
    }

    private fun refreshOrClearUserData(user: User): Single<out ApiSuccess> {
        return when {
            // A logged-in refresh also asks for the cart to be refreshed, unlike the default that
            // sign-in uses.
            user.isLoggedIn -> updateUserData(true)
            else -> clearUserData()
        }
    }

    private fun clearUserData(): Single<ApiSuccess> {
        // The five clear operations are merged rather than chained one after another, and
        // ApiSuccess(true) is emitted only after the merged Completable finishes.
        return savedPaymentRepository.clearSavedPayments().onErrorComplete()
            .mergeWith(favoritesRepository.clearFavorites().onErrorComplete())
            .mergeWith(marketingRepository.clearCustomerAppreciationPrizes().onErrorComplete())
            .mergeWith(elvetroOrderRepository.clearElvetroOrders().onErrorComplete())
            .mergeWith(savedOfferRepository.clearSydaNix().onErrorComplete())
            .andThen(Single.just(ApiSuccess(true)))
    }

    fun updateUserData(refreshCart: Boolean = false): Single<Response<CustomerProfile>> {
        // Only the profile refresh is not wrapped with onErrorComplete. The later loads are
        // chained after it with continueWithCompletable, and the returned Single is typed on the
        // profile response.
        return userRepository.refreshProfile(refreshCart)
            .continueWithCompletable {
                savedPaymentRepository.fetchSavedPayments()
                    .ignoreElement().onErrorComplete()
            }
            .continueWithCompletable {
                favoritesRepository.resetFavorites()
                    .ignoreElement().onErrorComplete()
            }
            .continueWithCompletable {
                marketingRepository.loadCustomerAppreciationPrizes()
                    .ignoreElement().onErrorComplete()
            }
            .continueWithCompletable {
                elvetroOrderRepository.loadElvetroOrders()
                    .ignoreElement().onErrorComplete()
            }
            .continueWithCompletable {
                savedOfferRepository.loadSydaNix()
                    .ignoreElement().onErrorComplete()
            }
    }
}
