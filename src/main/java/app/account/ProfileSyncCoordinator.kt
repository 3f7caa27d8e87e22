/*
 * Chains the steps that follow a browser login. First the login runs, then clearUserData on the
 * refresher, whose response data is saved as a Customer, and then loadCartSafely on the cart
 * loader. Each step starts from the result of the one before it. An error from any step clears the
 * stored credentials before it reaches the subscriber.
 */
package app.account

import android.app.Activity

import app.api.flatMapResponse
import app.api.flatMapResult
import app.api.mapToResult
import app.api.SimpleApiResponse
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
    fun refreshAfterAuth(activity: Activity): Single<SimpleApiResponse> {
        return authenticationClient.loginWithBrowser(activity)
            .flatMap { fetchUserProfile() }
            .flatMapResult { cartRefresher.loadCartSafely() }
            .doOnError { authenticationClient.clearCredentials() }
    }

    private fun fetchUserProfile() = userDataRefresher.clearUserData()
        .flatMapResponse {
            this.toCustomerRequest(it.data)
        }
        .mapToResult()

    /**
     * A null name, phone or email becomes an empty string, so the Customer is never built with a
     * null.
     */
    private fun toCustomerRequest(profile: CustomerProfile): Completable {
        val request = Customer(
            profile.name.orEmpty(),
            profile.phone.orEmpty(),
            profile.email.orEmpty()
        )
        return customerRepository.saveCustomer(request)
    }
}
