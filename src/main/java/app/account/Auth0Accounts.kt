/*
 * Wraps one AuthAccount and returns Auth0 WebAuthProvider builders: a login builder and a logout
 * builder.
 */
package app.account

import com.auth0.android.provider.WebAuthProvider

import app.auth.AuthAccount

class Auth0Accounts(private val account: AuthAccount) {
    fun getAccessTokenRequest(): WebAuthProvider.Builder = WebAuthProvider.login(account)
    fun getCredentialsRequest(): WebAuthProvider.LogoutBuilder = WebAuthProvider.logout(account)
}
