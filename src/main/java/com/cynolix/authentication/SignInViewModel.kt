/*
 * Exposes two things: the current user, streamed from the repository from construction onward, and
 * the result of an explicit sign-in attempt. The sign-in result is published as an ApiResult, with
 * failures wrapped in SimpleApiException, and clearUser resets it once it has been handled.
 */
package com.cynolix.authentication

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import common.ApiResult
import common.ApiSuccess
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class SignInViewModel(
    userRepository: UserRepository,
    private val userSignIn: UserSignIn
) : BaseViewModel() {
    private val mutableUser = MutableLiveData<ApiResult?>()
    val user: LiveData<ApiResult?> = mutableUser

    private val mutableAuthState = MutableLiveData<User?>()
    val authState: LiveData<User?> = mutableAuthState

    private fun logSignInSuccess(result: ApiSuccess) {
        Logger.logInfo("Successfully signed in")
    }

    private fun logSignInFailure(e: Throwable) {
        Logger.logError(e, "Failed to sign in")
    }

    init {
        // Each emitted user replaces authState, and an error is only logged, which leaves the last
        // value in place.
        addDisposable(userRepository.observeUser()
            .subscribeBy(
                    onError = { Logger.logError(it, "Failed to retrieve user") },
                    onNext = { mutableAuthState.value = it }
            ))
    }

    fun signIn(activity: Activity) {
        val signInRequest = userSignIn.signIn(activity)
            .applySchedulers()
            .doOnSuccess { logSignInSuccess(it) }
            .doOnError { logSignInFailure(it) }

        addDisposable(signInRequest.subscribeBy(
            onError = {
                mutableUser.value = SimpleApiException(it)
            },
            onSuccess = {
                mutableUser.value = it
            }
        ))
    }

    fun clearUser() {
        mutableUser.value = null
    }
}
