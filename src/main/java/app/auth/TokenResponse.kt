package app.auth

import java.util.Date
import y3.c_2

/**
 * Every field is declared non-null except refreshToken and scope.
 */
open class TokenResponse(
    @field:c_2("id_token")
    val idToken: String,
    @field:c_2("access_token")
    val accessToken: String,
    @field:c_2("token_type")
    val type: String,
    @field:c_2("refresh_token")
    val refreshToken: String?,
    @field:c_2("expires_at")
    val expiresAt: Date,
    @field:c_2("scope")
    val scope: String?
)
