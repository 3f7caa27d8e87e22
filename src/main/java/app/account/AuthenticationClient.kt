package app.account

import A0.a_2
import android.app.Activity
import app.analytics.AnalyticsManager
import app.analytics.AndroidAuthenticationFailedEvent
import app.analytics.CredentialsRefreshFailedEvent
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.e_2
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.MaybeSubject
import io.reactivex.subjects.SingleSubject

class AuthenticationClient(
    private val authenticationWebClient: Auth0Accounts,
    private val secureCredentialsManager: e_2,
    private val audienceProvider: AudienceProvider,
    private val analytics: AnalyticsManager,
    private val authTokenFailure: AuthTokenFailure
) {
    fun clearCredentials() {
        secureCredentialsManager.i()
    }

    /**
     * Read from secureCredentialsManager on every access, not cached.
     */
    val hasValidCredentials: Boolean
        get() = secureCredentialsManager.m()

    /**
     Launches the login flow in the browser, getting the
     credentials and storing them in the credentials manager.
     */
    fun loginWithBrowser(activity: Activity): Single<C0.a_2> {
        // SingleSubject keeps its result, so a subscriber that arrives after the browser callback
        // still receives it.
        val result = SingleSubject.create<C0.a_2>()

        authenticationWebClient.accessTokenRequest
            .e("openid profile email address phone offline_access")
            .d("com.example.app")
            .b(audienceProvider.audience())
            .c(mapOf("prompt" to "login"))
            .a(activity, object : a_2<C0.a_2, AuthenticationException> {
                override fun onSuccess(credentials: C0.a_2) {
                    // Credentials are emitted only after being stored. If storing throws, the
                    // Single fails and the failure is tracked.
                    try {
                        secureCredentialsManager.o(credentials)
                        result.onSuccess(credentials)
                    } catch (e: Exception) {
                        result.onError(e)
                        analytics.trackEvent(AndroidAuthenticationFailedEvent(e, "Exception"))
                    }
                }

                override fun a(error: AuthenticationException) {
                    result.onError(error)
                    analytics.trackEvent(AndroidAuthenticationFailedEvent(error, "AuthenticationException", error.c(), error.e(), error.a(), error.b()))
                }
            })

        return result
    }

    fun logout(activity: Activity): Completable {
        val completable = CompletableSubject.create()
        authenticationWebClient.credentialsRequest
            .b("com.example.app")
            .a(activity, object : a_2<Void?, AuthenticationException> {
                // Completes only from the browser callback. On failure secureCredentialsManager is
                // left untouched and the error reaches the subscriber.
                override fun onSuccess(payload: Void?) {
                    secureCredentialsManager.i()
                    completable.onComplete()
                }

                override fun a(error: AuthenticationException) {
                    completable.onError(error)
                }
            })

        return completable
    }

    /**
     Tries to refresh the stored credentials.
     @return A maybe which will either emit the refreshed credentials, or an error if refreshing fails.
     */
    fun refreshCredentials(): Maybe<C0.a_2> {
        // Although typed as a Maybe, this only ever succeeds or fails; it never completes empty.
        val result = MaybeSubject.create<C0.a_2>()

        secureCredentialsManager.k(object : a_2<C0.a_2, CredentialsManagerException> {
            override fun onSuccess(loginCredentials: C0.a_2) {
                k7.a_2.a.a("Refreshed user successfully, expires at: " + loginCredentials.b())
                // A successful refresh resets authTokenFailure before the credentials are emitted.
                authTokenFailure.reset()
                result.onSuccess(loginCredentials)
            }

            override fun a(error: CredentialsManagerException) {
                // Only this exact message leads to notifyExpired. Any other refresh failure is
                // tracked and passed on as an error without it.
                if (error.message == "An error occurred while trying to use the Refresh Token to renew the Credentials.") {
                    authTokenFailure.notifyExpired()
                }
                analytics.trackEvent(CredentialsRefreshFailedEvent(error))
                result.onError(error)
            }
        })

        return result
    }
}
