/*
 * Brings local account data in line with the user's sign-in state and reports only completion.
 * syncAccount fetches the user. A signed-in user has the remote profile merged into the locally
 * stored customer, then payments, favorites, prizes, pickup orders and offers refetched in turn. A
 * signed-out user has those same caches cleared in the same order. Every step converts its own
 * errors to completion, and syncAccount swallows any remaining error, so the returned Completable
 * never signals an error.
 */
package app.account

import app.api.DataApiResponse
import app.elvetro.ElvetroOrderRepository
import app.customer.CustomerRepository
import app.favorites.FavoritesRepository
import app.lastpayment.SavedPaymentRepository
import app.marketing.MarketingRepository
import app.sydanix.SydaNixRepository
import com.cynolix.api.models.Customer
import com.cynolix.api.models.CustomerProfile
import com.cynolix.authentication.User
import io.reactivex.Completable
import io.reactivex.CompletableSource

class AccountSyncManager constructor(
        private val userRepository: UserRepository,
        private val savedPaymentRepository: SavedPaymentRepository,
        private val customerRepository: CustomerRepository,
        private val favoritesRepository: FavoritesRepository,
        private val marketingRepository: MarketingRepository,
        private val elvetroOrderRepository: ElvetroOrderRepository,
        private val savedOfferRepository: SydaNixRepository) {

    /**
     * Update [customer] with any values from [profile] where it's blank.
     */
    private fun mergeCustomerProfile(customer: Customer, profile: CustomerProfile): Completable {
        // Each field keeps the customer's value unless it is blank. A blank one takes the
        // profile's value, or empty text when that is null. For example, a blank name with a null
        // profile name stays empty, while a phone of "555" is kept even if the profile has a
        // different number. Only email also treats null as blank.
        val name = if (customer.name.isBlank()) profile.name ?: "" else customer.name
        val phone = if (customer.phoneNumber.isBlank()) profile.phone ?: "" else customer.phoneNumber
        val email = if (customer.email.isNullOrBlank()) profile.email ?: "" else customer.email

        // The saved Customer is built from just these three fields.
        return customerRepository.saveCustomer(Customer(name, phone, email))
    }

    private fun mergeCustomer(profile: CustomerProfile, customer: Customer) = mergeCustomerProfile(customer, profile)

    private fun syncFromProfileResult(response: DataApiResponse<CustomerProfile>): Completable {
        return syncCustomerProfile(response.data)
    }

    /**
     * Once a user has signed in successfully, we need to update various things.
     */
    private fun syncSignedInData(): Completable {
        val userObs = userRepository.fetchCustomerProfile(false)
        // If fetchCustomerProfile itself fails, the error skips every later step in the chain,
        // because only the inner customer merge has its own error handling. syncAccount then turns
        // that error into completion.
        val profileCompletable = userObs.flatMapCompletable(::syncFromProfileResult)
        val paymentsCompletable = savedPaymentRepository.fetchSavedPayments().ignoreElement().onErrorComplete()
        val favoritesCompletable = favoritesRepository.fetchFavoriteOrders().ignoreElement().onErrorComplete()
        val marketingCompletable = marketingRepository.fetchCustomerAppreciationPrizes().ignoreElement()
                .onErrorComplete()
        return profileCompletable.andThen(paymentsCompletable)
                .andThen(favoritesCompletable)
                .andThen(marketingCompletable)
                .andThen(elvetroOrderRepository.fetchElvetroOrders().ignoreElement().onErrorComplete())
                .andThen(savedOfferRepository.refreshOffers().ignoreElement().onErrorComplete())
    }

    private fun syncCustomerProfile(profile: CustomerProfile): Completable {
        return customerRepository.fetchCustomer()
                // `mergeCustomerProfile` fills in blank customer details from the profile.
                .flatMapCompletable {
                    mergeCustomer(profile, it)
                }
                .onErrorComplete()
    }

    /**
     * Remove any local data for a customer.
     */
    private fun syncLocalData(): Completable {
        // Runs the same clears as clearAllLocalData in AccountRefresher, in the same order, but
        // produces no result value.
        return savedPaymentRepository.clearCache().onErrorComplete()
                .andThen(favoritesRepository.clearFavorites().onErrorComplete())
                .andThen(marketingRepository.saveEmptyPrizes().onErrorComplete())
                .andThen(elvetroOrderRepository.clearRecords().onErrorComplete())
                .andThen(savedOfferRepository.persistCurrentOffers().onErrorComplete())
    }

    private fun syncForUser(user: User): CompletableSource {
        return when (user.authenticated) {
            true -> syncSignedInData()
            else -> syncLocalData()
        }
    }

    /**
     * Check if the user is authenticated and perform any necessary sync actions.
     */
    fun syncAccount(): Completable {
        return userRepository.fetchUser().flatMapCompletable(::syncForUser).onErrorComplete()
    }
}
