/*
 * Exposes the current customer and user to the checkout screen as LiveData fed by repository
 * streams, and sends customer edits back to the repository. Both streams are subscribed in init,
 * and their disposables go to addDisposable. setCustomer records an analytics event before it
 * starts the update and only logs the outcome, so the customer LiveData changes only when the
 * observed stream emits.
 */
package com.cynolix.checkout

import analytics.Analytics2
import analytics.UpdateContactInfoEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.api.models.Customer
import com.cynolix.app.BaseViewModel
import com.cynolix.authentication.User
import com.cynolix.authentication.UserRepository
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import repository.CustomerRepository

class ContactInfoViewModel(
    private val customerRepository: CustomerRepository,
    userRepository: UserRepository,
    contactInfoFlag: ContactInfoFlag,
    private val analytics: Analytics2
) : BaseViewModel() {

    /**
     * Only the observeCustomer subscription writes this; assigning value is LiveData.setValue,
     * which Android requires on the main thread.
     */
    private val mutableCustomer = MutableLiveData<Customer>()
    val customer: LiveData<Customer> = mutableCustomer

    private val mutableUser = MutableLiveData<User>()
    val user: LiveData<User> = mutableUser

    init {
        addDisposable(customerRepository.observeCustomer().subscribeBy(
            onError = { error -> Logger.logError(error, "Failed to retrieve customer") },
            onNext = { customer -> mutableCustomer.value = customer }
        ))

        addDisposable(userRepository.observeUser().subscribeBy(
            onError = { error -> Logger.logError(error, "Failed to retrieve user") },
            onNext = { customer -> mutableUser.value = customer }
        ))

        // The flag is set at construction, whether or not either stream has emitted yet.
        contactInfoFlag.set(true)
    }

    fun setCustomer(customer: Customer) {
        analytics.track(UpdateContactInfoEvent())

        addDisposable(customerRepository
            .updateCustomer(customer)
            .subscribeBy(
                onError = { Logger.logFailure("Failed to set customer") },
                onComplete = { Logger.log("Successfully set customer $customer") }
            ))
    }
}
