/*
 * On creation, starts two independent subscriptions, both registered through addDisposable. One
 * loads the user and triggers a refresh of saved payments. The other listens to the repository's
 * stream and pushes each emitted list into LiveData, which is exposed read-only as savedPayments.
 */
package com.cynolix.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.authentication.UserRepository
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

/**
 * A ViewModel used by [SelectPaymentDialog] to provide the saved payments that are displayed to
 * the user.
 */
class SavedPaymentsViewModel(
    private val savedPaymentRepository: SavedPaymentRepository,
    userRepository: UserRepository
) : BaseViewModel() {
    private val mutableSavedPayments = MutableLiveData<List<SavedPayment>>()

    val savedPayments: LiveData<List<SavedPayment>> = mutableSavedPayments

    init {
        // The refresh waits for getUser, then passes whether that user is authenticated.
        val loadSavedPayments = userRepository.getUser().ioSingle().flatMap { user ->
            savedPaymentRepository.refreshSavedPayments(user.authenticated) }
        addDisposable(loadSavedPayments.trackLoading().subscribeBy(
            onError = { Logger.error(it, "Failed to refresh saved payments") },
            // Nothing to do with the refresh result.
            onSuccess = {}
        ))

        // Errors are only logged, so savedPayments keeps its last list, or stays empty if nothing
        // was emitted yet.
        addDisposable(
            savedPaymentRepository.observeSavedPayments().subscribeBy(
                onError = { Logger.error(it, "Failed to retrieve saved payments") },
                onNext = { payments ->
                    mutableSavedPayments.value = payments
                }
            ))
    }
}
