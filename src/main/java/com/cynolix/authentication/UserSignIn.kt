/*
 * Signs a user in through the authentication client, then refreshes the profile and its dependent
 * data. It saves the profile's name, phone and email as a Customer and finally refreshes the cart,
 * each step continuing from the one before. An error anywhere in this chain triggers
 * authenticationClient.logout.
 */
package com.cynolix.authentication

import android.app.Activity
import com.cynolix.api.models.Customer
import com.cynolix.api.models.CustomerProfile
import com.cynolix.cart.CartRefresher
import g9.ApiSuccess
import g9.continueWithCompletable
import g9.continueWithSingle
import g9.toApiSuccess
import r9.Completable
import r9.Single
import y8.CustomerRepository

class UserSignIn(
    private val authenticationClient: AuthenticationClient,
    private val userDataRefresher: UserDataRefresher,
    private val cartRefresher: CartRefresher,
    private val customerRepository: CustomerRepository
) {
    fun signIn(activity: Activity): Single<ApiSuccess> {
        return authenticationClient.authenticate(activity)
            .flatMap {
                refreshUserData()
            }
            .continueWithSingle {
                cartRefresher.refresh()
            }
            .doOnError {
                authenticationClient.logout()
            }
    }

    private fun refreshUserData(): Single<ApiSuccess> {
        // Uses the default refreshCart of false. The cart is refreshed separately by signIn after
        // this step.
        return userDataRefresher.updateUserData()
            .continueWithCompletable {
                saveCustomer(it.entity)
            }
            .toApiSuccess()
    }

    private fun saveCustomer(customerProfile: CustomerProfile): Completable {
        return customerRepository.saveCustomer(profileAsCustomer(customerProfile))
    }

    private fun profileAsCustomer(profile: CustomerProfile) =
        Customer(profile.name.orEmpty(), profile.phone.orEmpty(), profile.email.orEmpty())
}
