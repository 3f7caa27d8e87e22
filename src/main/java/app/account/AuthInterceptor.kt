/*
 * Attaches a bearer access token to outgoing OkHttp requests that carry a Requires-Auth or
 * Optional-Auth marker header, removes the Requires-Auth marker, and reports 401 responses.
 * intercept builds a small Rx chain that stays empty when neither header is present or when the
 * credentials manager has no valid credentials. An empty result or a refresh error falls back to
 * the unchanged request. The chain is resolved with blockingGet on the interceptor's thread.
 */
package app.account

import com.auth0.android.result.Credentials
import io.reactivex.Single
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class AuthInterceptor(
    private val authenticationClient: AuthenticationClient,
    private val authTokenFailure: AuthTokenFailure
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // blockingGet waits on this thread for the credentials callback; an empty result and any
        // error both yield this original request.
        val request = chain.request()
        // Requests marked with an auth header get a bearer token when the stored credentials can be refreshed
        val originalRequest = Single.just(hasHeader(request, AUTH) || hasHeader(request, OPTIONAL_AUTH))
            .filter { isAuthRequired(it) }
            .flatMap { refreshTokenIfNeeded(it) }
            .map { withBearerToken(request, it) }
            .switchIfEmpty(Single.just(request))
            .onErrorReturnItem(request)
            .blockingGet()

        // Only the Requires-Auth marker is removed here; an Optional-Auth header goes out as it
        // came in.
        val updatedRequest = originalRequest.newBuilder().removeHeader(AUTH).build()
        val response = chain.proceed(updatedRequest)
        // Every 401 is reported, whether or not a token was attached, and the response is still
        // returned unchanged.
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            authTokenFailure.notifyUnauthorized()
        }

        return response
    }

    private fun isAuthRequired(requiresAuth: Boolean) = requiresAuth

    private fun withBearerToken(original: Request, it: Credentials) =
            addBearerHeader(original, it.accessToken)

    private fun refreshTokenIfNeeded(needsRefresh: Boolean) =
            fetchAccessToken()

    private fun addBearerHeader(originalRequest: Request, token: String): Request {
        return originalRequest.newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .build()
    }

    private fun hasHeader(request: Request, header: String): Boolean {
        return request.header(header) != null
    }

    /**
     * Stays empty when no valid credentials are stored, so intercept keeps the original request;
     * otherwise it refreshes and logs any failure before that failure reaches onErrorReturnItem.
     */
    private fun fetchAccessToken() = Single.just(authenticationClient.hasValidCredentials)
        .filter { it }
        .flatMap { authenticationClient.refreshCredentials() }
        .doOnError { Timber.w(it, "Error refreshing user.") }

    companion object {
        private const val AUTH = "Requires-Auth"
        private const val OPTIONAL_AUTH = "Optional-Auth"
    }
}
