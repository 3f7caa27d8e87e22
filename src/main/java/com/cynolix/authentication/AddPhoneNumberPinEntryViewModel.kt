/*
 * Runs phone verification in two steps. requestCode asks the repository to send a code and
 * publishes either the pending result or an error. validatePin then submits the entered pin and
 * publishes the outcome on verifiedUser. Each request's subscription goes through addDisposable,
 * and the screen resets values it has already handled through the two clear methods.
 */
package com.cynolix.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import analytics.ErrorEvent
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import common.ApiResult
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class AddPhoneNumberPinEntryViewModel(
    private val userRepository: UserRepository,
    private val analytics: Analytics
) : BaseViewModel() {
    private val mutableAddPhoneResult = MutableLiveData<AddPhoneNumberResult?>()
    val addPhoneResult: LiveData<AddPhoneNumberResult?> = mutableAddPhoneResult

    private val mutableError = MutableLiveData<SimpleApiException?>()
    val error: LiveData<SimpleApiException?> = mutableError

    /**
     * Holds either the repository's success result or a SimpleApiException, so observers branch on
     * the ApiResult subtype rather than reading a separate error stream.
     */
    private val mutableVerifiedUser = MutableLiveData<ApiResult?>()
    val verifiedUser: LiveData<ApiResult?> = mutableVerifiedUser

    private fun logRequestFailure(addPhoneNumberRequest: AddPhoneNumberRequest, e: Throwable) {
        Logger.logWarning(e, "Failed to request code for $addPhoneNumberRequest")
    }

    private fun logPinFailure(e: Throwable) {
        Logger.logWarning(e, "Failed to validate pin")
    }

    fun requestCode(addPhoneNumberRequest: AddPhoneNumberRequest) {
        val request = userRepository.requestCode(addPhoneNumberRequest)
            .applySchedulers()
            .doOnError { logRequestFailure(addPhoneNumberRequest, it) }

        addDisposable(request.subscribeBy(
            onError = {
                mutableError.value = SimpleApiException(it)
            },
            onSuccess = {
                mutableAddPhoneResult.value = it
            }
        ))
    }

    /**
     * Resets the code-request outputs to null so an observer that attaches again does not act a
     * second time on a result or error it already handled; verifiedUser is left as it is.
     */
    fun clearPendingState() {
        mutableAddPhoneResult.value = null
        mutableError.value = null
    }

    fun clearVerifiedUser() {
        mutableVerifiedUser.value = null
    }

    fun validatePin(pin: String, pendingPhoneId: String) {
        val request = userRepository.verifyPhoneNumber(pin, pendingPhoneId)
            .applySchedulers()
            .doOnError { logPinFailure(it) }

        addDisposable(request.subscribeBy(
            onError = {
                val exception = SimpleApiException(it)
                analytics.trackEvent(ErrorEvent(exception.concatErrorMessages()))
                mutableVerifiedUser.value = SimpleApiException(it)
            },
            onSuccess = {
                mutableVerifiedUser.value = it
            }
        ))
    }
}
