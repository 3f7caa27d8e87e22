/*
 * Publishes one access token string once, when the view model is created. If the client holds
 * valid credentials, it refreshes them and publishes the access token. Otherwise it publishes an
 * empty string. Refresh errors, an empty refresh and a null token all publish the empty string, so
 * observers only need to check whether the token is empty.
 */
package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AuthenticationClient
import app.base.BaseViewModel
import com.auth0.android.result.Credentials
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class AuthViewModel(
    authenticationClient: AuthenticationClient
) : BaseViewModel() {

    private val mutableToken = MutableLiveData<String>()
    val token: LiveData<String> = mutableToken

    init {
        if (authenticationClient.hasValidCredentials) {
            // switchIfEmpty turns a refresh that finishes with no credentials into the empty
            // string. observeOn then moves the result onto the main thread before either callback
            // sets the LiveData value.
            addDisposable(
                authenticationClient
                    .refreshCredentials()
                    .map(::extractToken)
                    .switchIfEmpty(Single.just(""))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = ::clearToken,
                        onSuccess = ::setToken
                    )
            )
        } else {
            // no credentials to refresh, publish an empty token
            mutableToken.value = ""
        }
    }

    /**
     * A null access token becomes the empty string, the same value used for every other
     * missing-token case.
     */
    private fun extractToken(it: Credentials) = it.accessToken ?: ""

    private fun clearToken(it: Throwable) {
        mutableToken.value = ""
    }

    private fun setToken(token: String) {
        mutableToken.value = token
    }
}
