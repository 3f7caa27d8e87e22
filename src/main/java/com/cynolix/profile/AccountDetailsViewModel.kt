/*
 * Holds the account screen's user, refresh result and sign-out result for observers. On
 * construction it forces a profile refresh, turns an unsuccessful response into an error, and ends
 * by observing the user from UserRepository, publishing each emitted user. refreshUser and signOut
 * each publish either the returned result or a SimpleApiException that wraps the error. The clear
 * methods pass null through the same publishing call.
 */
package com.cynolix.profile

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import api.ApiResult
import com.cynolix.app.BaseViewModel
import com.cynolix.authentication.User
import com.cynolix.authentication.UserDataRefresher
import com.cynolix.authentication.UserRepository
import com.cynolix.authentication.UserSignOut
import com.cynolix.utils.SimpleApiException
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import logging.logError
import logging.logInfo

class AccountDetailsViewModel(
        userRepository: UserRepository,
        private val userSignOut: UserSignOut,
        private val userDataRefresher: UserDataRefresher
) :
        BaseViewModel() {
    private val mutableUser = s_2<User>()
    val user: LiveData<User> = mutableUser

    private val mutableSignOutResult = s_2<ApiResult>()
    val signOutResult: LiveData<ApiResult> = mutableSignOutResult

    private val mutableRefreshResult = s_2<ApiResult>()
    val refreshResult: LiveData<ApiResult> = mutableRefreshResult

    private var signingOut: Boolean = false

    init {
        // A response that is not successful becomes an exception with a fixed message rather than
        // a value, so that case takes the error path instead of continuing.
        val userFlowable = userRepository.refreshProfile(true).trackRequest()
                .flatMap { response ->
                    if (response.isSuccessful()) Single.just(Unit) else Single.error<Unit>(Exception("Failed to refresh profile"))
                }
                .E()
                .t { userRepository.observeUser() }
        // Errors from anywhere in the chain are only logged; no user is published for them.
        subscribeWhenAttached(userFlowable.subscribeBy(onError = { throwable -> logError(throwable, "Failed to retrieve user") },
                onNext = { mutableUser.l(it) }))
    }

    fun refreshUser() {
        val userSingle = userDataRefresher.refreshUser().trackRequest()
                .m { logInfo("Successfully refreshed user profile") }
                .doOnError { logError(it, "Failed to refresh user profile") }
        // In rxkotlin's Single.subscribeBy, the first lambda is onError and the second is
        // onSuccess, so failures are wrapped in SimpleApiException before they are published.
        subscribeWhenAttached(userSingle.subscribeBy({ mutableRefreshResult.l(SimpleApiException(it)) },
                { mutableRefreshResult.l(it) }))
    }

    fun signOut(activity: Activity) {
        // Ignore further sign-out requests while one is in progress.
        if (signingOut)
            return

        // The flag is set before subscribing and reset in both the error and success handlers, so
        // a new sign-out is accepted only after the current one finishes.
        signingOut = true

        val signOutSingle = userSignOut.signOut(activity).trackRequest()
        subscribeWhenAttached(
                signOutSingle.subscribeBy(
                        {
                            mutableSignOutResult.l(SimpleApiException(it))
                            logError(it, "Failed to sign out")

                            signingOut = false
                        },
                        {
                            mutableSignOutResult.l(it)
                            logInfo("Successfully signed out")

                            signingOut = false
                        }
                )
        )
    }

    fun clearSignOutResult() = mutableSignOutResult.l(null)

    fun clearRefreshResult() = mutableRefreshResult.l(null)
}
