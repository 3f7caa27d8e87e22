package com.cynolix.authentication

import android.app.Activity
import com.cynolix.app.BaseViewModel
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class AuthTokenFailureViewModel(private val userSignOut: UserSignOut) : BaseViewModel() {
    // Prevents starting a second sign-out while one is still running.
    private var signingOut = false

    fun signOut(activity: Activity) {
        if (!signingOut) {
            signingOut = true
            // The flag is reset on both success and error, so a later call can start a new
            // sign-out.
            addDisposable(userSignOut.signOut(activity).applySchedulers().subscribeBy(
                onError = {
                    Logger.logError(it, "Failed to sign out")
                    signingOut = false
                },
                onSuccess = {
                    Logger.logInfo("Successfully signed out")
                    signingOut = false
                }
            ))
        }
    }
}
