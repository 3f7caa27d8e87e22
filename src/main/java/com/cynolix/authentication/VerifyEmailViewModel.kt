/*
 * Exposes the current user and the outcomes of email-verification and profile-refresh requests to
 * a screen as LiveData. The user stream is subscribed once, at construction. Each request method
 * subscribes to a repository call and stores either the success value or a wrapped error in its
 * own result holder. The matching clear method sets that holder back to null.
 */
package com.cynolix.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import results.ApiResult
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class VerifyEmailViewModel(private val userRepository: UserRepository) : BaseViewModel() {
    private val userMutable = MutableLiveData<User?>()
    val user: LiveData<User?> = userMutable

    private val verifyResultMutable = MutableLiveData<ApiResult?>()
    val verifyResult: LiveData<ApiResult?> = verifyResultMutable

    private val profileResultMutable: MutableLiveData<ApiResult?> = MutableLiveData()
    val profileResult: LiveData<ApiResult?> = profileResultMutable

    init {
        // Errors are only logged; the stream then ends and user keeps its last value.
        addDisposable(userRepository.observeUser()
            .subscribeBy(
                onError = { Logger.d(it, "Failed to retrieve user") },
                onNext = { userMutable.value = it }
            )
        )
    }


    fun refreshProfile() {
        // A failure is stored as a SimpleApiException, so observers get an ApiResult for both
        // success and failure.
        addDisposable(applySchedulers(userRepository.refreshProfile(true))
            .subscribeBy(
                onError = {
                    Logger.d(it, "Failed to refresh profile")
                    profileResultMutable.value = SimpleApiException(it)
                },
                onSuccess = { profileResultMutable.value = it }
            )
        )
    }

    fun clearProfileResult() {
        profileResultMutable.value = null
    }


    // region Verify email
    fun verifyEmail() {
        // This follows the same pattern as refreshProfile but writes to verifyResult; calling it
        // again overwrites any unread result.
        addDisposable(applySchedulers(userRepository.verifyEmail())
            .subscribeBy(
                onError = {
                    Logger.d(it, "Failed to verify email")
                    verifyResultMutable.value = SimpleApiException(it)
                },
                onSuccess = { verifyResultMutable.value = it }
            )
        )
    }

    fun clearVerifyResult() {
        verifyResultMutable.value = null
    }
    // endregion
}
