/*
 * Signs the user out after an auth token failure and ignores further requests while a sign-out is
 * still running.
 */
package com.cynolix.authentication

import android.app.Activity
import app.account.SignOutUseCase
import app.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class AuthTokenFailureViewModel(private val userSignOut: SignOutUseCase) : BaseViewModel() {
    // Prevents starting a second sign-out while one is still running.
    private var signingOut = false

    fun signOut(activity: Activity) {
        if (!signingOut) {
            signingOut = true
            // Callbacks run on the main thread, and the flag returns to false on both success and
            // failure so a later call can try again.
            addDisposable(userSignOut.signOut(activity).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = {
                    Timber.e(it, "Failed to sign out")
                    signingOut = false
                },
                onSuccess = {
                    Timber.i("Successfully signed out")
                    signingOut = false
                }
            ))
        }
    }
}
