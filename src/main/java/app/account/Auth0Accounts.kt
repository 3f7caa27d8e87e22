package app.account

import com.auth0.android.provider.p_2

import app.auth.AuthAccount

/**
 * Both request objects are built from the same account.
 */
class Auth0Accounts(private val account: AuthAccount) {
    fun getAccessTokenRequest(): p_2.a_2 = p_2.c(account)
    fun getCredentialsRequest(): p_2.b_2 = p_2.d(account)
}
