/*
 * Holds a token response whose id token, access token, type and expiry are required and whose
 * refresh token and scope may be absent. JSON names map through field annotations, and the class
 * is open for subclassing.
 */
package app.auth

import java.util.Date
import com.google.gson.annotations.SerializedName

open class TokenResponse(
    @field:SerializedName("id_token")
    val idToken: String,
    @field:SerializedName("access_token")
    val accessToken: String,
    @field:SerializedName("token_type")
    val type: String,
    @field:SerializedName("refresh_token")
    val refreshToken: String?,
    @field:SerializedName("expires_at")
    val expiresAt: Date,
    @field:SerializedName("scope")
    val scope: String?
)
