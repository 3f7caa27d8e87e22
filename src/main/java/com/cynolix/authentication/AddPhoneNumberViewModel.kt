/*
 * Requests a verification code for a phone number through the repository and exposes the result
 * and the failure as two separate LiveData streams. A failure is logged inside the chain before it
 * reaches the subscriber, which wraps it in SimpleApiException for the UI.
 */
package com.cynolix.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class AddPhoneNumberViewModel(private val userRepository: UserRepository) : BaseViewModel() {
    private val mutableAddPhoneResult = MutableLiveData<AddPhoneNumberResult?>()
    val addPhoneResult: LiveData<AddPhoneNumberResult?> = mutableAddPhoneResult

    private val mutableError = MutableLiveData<SimpleApiException?>()
    val error: LiveData<SimpleApiException?> = mutableError

    private fun logRequestFailure(addPhoneNumberRequest: AddPhoneNumberRequest, e: Throwable) {
        Logger.logWarning(e, "Failed to request code for $addPhoneNumberRequest")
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
     * Nulls both outputs once the screen has consumed them, so an observer that subscribes again,
     * such as after a configuration change, does not receive the old value a second time.
     */
    fun clearState() {
        mutableAddPhoneResult.value = null
        mutableError.value = null
    }
}
