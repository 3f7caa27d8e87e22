/*
 * Wraps Auth0 browser login, browser logout and the secure credentials manager behind RxJava
 * types. Each callback-based SDK call is bridged the same way: a subject is created, a callback
 * that completes it is passed to the SDK, and the subject is returned at once. Login stores
 * credentials before emitting them, logout clears them only after the browser step succeeds, and
 * refresh reads them through the manager. Refresh also informs authTokenFailure, and login and
 * refresh failures are sent to analytics.
 */
package app.account

import com.auth0.android.callback.Callback
import android.app.Activity
import app.analytics.AnalyticsManager
import app.analytics.AndroidAuthenticationFailedEvent
import app.analytics.AuthTokenRefreshErrorEvent
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.result.Credentials
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.MaybeSubject
import io.reactivex.subjects.SingleSubject
import timber.log.Timber

class AuthenticationClient(
    private val authenticationWebClient: Auth0Accounts,
    private val secureCredentialsManager: SecureCredentialsManager,
    private val audienceProvider: AudienceProvider,
    private val analytics: AnalyticsManager,
    private val authTokenFailure: AuthTokenFailure
) {
    /**
     * Clears local storage only; unlike logout, no browser step runs.
     */
    fun clearCredentials() {
        secureCredentialsManager.clearCredentials()
    }

    /**
     * Queried on every read; AuthInterceptor checks it before each refresh attempt.
     */
    val hasValidCredentials: Boolean
        get() = secureCredentialsManager.hasValidCredentials()

    /**
     Launches the login flow in the browser, getting the
     credentials and storing them in the credentials manager.
     */
    fun loginWithBrowser(activity: Activity): Single<Credentials> {
        // Returned before the browser flow finishes; it emits once the callback fires and replays
        // that outcome to later subscribers.
        val result = SingleSubject.create<Credentials>()

        authenticationWebClient.getAccessTokenRequest()
            .withScope("openid profile email address phone offline_access")
            .withScheme("com.example.app")
            .withAudience(audienceProvider.audience())
            .withParameters(mapOf("prompt" to "login"))
            .start(activity, object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(credentials: Credentials) {
                    // Credentials are saved before success is emitted, so a failed save reaches
                    // the caller as an error instead of unsaved credentials.
                    try {
                        secureCredentialsManager.saveCredentials(credentials)
                        result.onSuccess(credentials)
                    } catch (e: Exception) {
                        result.onError(e)
                        analytics.trackEvent(AndroidAuthenticationFailedEvent(e, "Exception"))
                    }
                }

                override fun onFailure(error: AuthenticationException) {
                    result.onError(error)
                    // The event records the SDK's status code, network flag, error code and
                    // description along with the error type label.
                    analytics.trackEvent(AndroidAuthenticationFailedEvent(error, "AuthenticationException", error.statusCode, error.isNetworkError, error.getCode(), error.getDescription()))
                }
            })

        return result
    }

    fun logout(activity: Activity): Completable {
        val completable = CompletableSubject.create()
        authenticationWebClient.getCredentialsRequest()
            .withScheme("com.example.app")
            .start(activity, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(payload: Void?) {
                    // Credentials are cleared only after the browser logout succeeds; on failure
                    // they remain stored and the error is passed on.
                    secureCredentialsManager.clearCredentials()
                    completable.onComplete()
                }

                override fun onFailure(error: AuthenticationException) {
                    completable.onError(error)
                }
            })

        return completable
    }

    /**
     Tries to refresh the stored credentials.
     @return A maybe which will either emit the refreshed credentials, or an error if refreshing fails.
     */
    fun refreshCredentials(): Maybe<Credentials> {
        // Subscribers receive either the credentials or the error once the manager's callback
        // runs; no empty completion is emitted here.
        val result = MaybeSubject.create<Credentials>()

        secureCredentialsManager.getCredentials(object : Callback<Credentials, CredentialsManagerException> {
            override fun onSuccess(loginCredentials: Credentials) {
                Timber.d("Refreshed user successfully, expires at: " + loginCredentials.expiresAt)
                // authTokenFailure is reset on each successful read, before the credentials are
                // emitted.
                authTokenFailure.reset()
                result.onSuccess(loginCredentials)
            }

            override fun onFailure(error: CredentialsManagerException) {
                // Only this exact manager message, which names refresh-token renewal, is reported
                // as expiry; every failure is still tracked and emitted as an error.
                if (error.message == "An error occurred while trying to use the Refresh Token to renew the Credentials.") {
                    authTokenFailure.notifyExpired()
                }
                analytics.trackEvent(AuthTokenRefreshErrorEvent(error))
                result.onError(error)
            }
        })

        return result
    }
}
