/*
 * Runs the sign-out use case behind a flag, so a call made while a sign-out is in progress is
 * ignored.
 */
package app.account

import android.app.Activity

import app.base.BaseViewModel

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class SignOutViewModel(private val userSignOut: SignOutUseCase) : BaseViewModel() {

    /**
     * Set before subscribing and reset on both success and error, so a later signOut can run
     * again.
     */
    private var signingOut = false

    fun signOut(activity: Activity) {
        if (!signingOut) {
            signingOut = true
            userSignOut.signOut(activity)
                .withLoadingSingle()
                .subscribeBy(
                    onError = {
                        Timber.w(it, "Failed to sign out")
                        signingOut = false
                    },
                    onSuccess = {
                        Timber.i("Successfully signed out")
                        signingOut = false
                    }
                )
                .addDisposable()
        }
    }
}
