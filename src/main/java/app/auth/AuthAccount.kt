package app.auth

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.request.DefaultClient
import com.auth0.android.request.NetworkingClient
import com.auth0.android.request.RequestOptions
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The Auth0 account (client id and domain) behind browser sign-in and the credentials manager.
 * Built from the SDK's string resources (com_auth0_client_id, com_auth0_domain), or from a client
 * id and domain given as settings. The SDK takes only https domains: for a plain http domain (a
 * local sign-in stand-in) domainUrl keeps the https form, while the authorize and logout pages and
 * every SDK request go to the http address.
 */
open class AuthAccount : Auth0 {

    private val httpBase: HttpUrl?

    constructor(context: Context) : super(context) {
        httpBase = null
    }

    constructor(clientId: String, domain: String) : super(clientId, domain.replaceFirst(HTTP, HTTPS)) {
        httpBase = if (domain.startsWith(HTTP)) domain.toHttpUrl() else null
        if (httpBase != null) {
            val client = DefaultClient()
            networkingClient = object : NetworkingClient {
                override fun load(url: String, options: RequestOptions) = client.load(url.replaceFirst(HTTPS, HTTP), options)
            }
        }
    }

    override val authorizeUrl: String
        get() = httpBase?.newBuilder()?.addEncodedPathSegment("authorize")?.build()?.toString() ?: super.authorizeUrl

    override val logoutUrl: String
        get() = httpBase?.newBuilder()?.addEncodedPathSegment("v2")?.addEncodedPathSegment("logout")?.build()?.toString()
            ?: super.logoutUrl

    private companion object {
        const val HTTP = "http://"
        const val HTTPS = "https://"
    }
}
