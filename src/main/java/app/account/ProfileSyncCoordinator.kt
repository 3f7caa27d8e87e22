package app.account

import android.app.Activity

import app.api.flatMapResponse
import app.api.flatMapResult
import app.api.mapToResult
import app.cart.CheckoutCartLoader
import app.customer.CustomerRepository

import com.cynolix.api.models.Customer
import com.cynolix.api.models.CustomerProfile

import io.reactivex.Completable
import io.reactivex.Single

class ProfileSyncCoordinator(
    private val authenticationClient: AuthenticationClient,
    private val userDataRefresher: AccountRefresher,
    private val cartRefresher: CheckoutCartLoader,
    private val customerRepository: CustomerRepository
) {
    /**
     * Steps run in order: browser login, profile fetch and customer save, then cart reload. Any
     * error clears stored credentials so a half-finished login is not kept.
     */
    fun refreshAfterAuth(activity: Activity): Single<*> {
        return authenticationClient.loginWithBrowser(activity)
            .flatMap { fetchUserProfile() }
            .flatMapResult { cartRefresher.loadCartSafely() }
            .doOnError { authenticationClient.clearCredentials() }
    }

    private fun fetchUserProfile() = userDataRefresher.clearUserData()
        .flatMapResponse {
            // Assumes the response data is a CustomerProfile; anything else throws
            // ClassCastException.
            this.toCustomerRequest(it.data as CustomerProfile)
        }
        .mapToResult()

    private fun toCustomerRequest(profile: CustomerProfile): Completable {
        val request = Customer(
            profile.name.orEmpty(),
            profile.phone.orEmpty(),
            profile.email.orEmpty()
        )
        return customerRepository.saveCustomer(request)
    }
}
