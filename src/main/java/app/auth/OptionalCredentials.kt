/*
 * Models a credential set read from JSON in which every token, the type, the expiry and the scope
 * may be missing, so each property is nullable and defaults to null. The setters are private, so
 * values arrive through deserialization writing the annotated backing fields. Equality, hashing
 * and the string form all cover the same six properties.
 */
package app.auth

import java.util.Date
import com.google.gson.annotations.SerializedName

class OptionalCredentials {

    @field:SerializedName("id_token")
    var idToken: String? = null
        private set

    @field:SerializedName("access_token")
    var accessToken: String? = null
        private set

    @field:SerializedName("token_type")
    var type: String? = null
        private set

    @field:SerializedName("refresh_token")
    var refreshToken: String? = null
        private set

    @field:SerializedName("expires_at")
    var expiresAt: Date? = null
        private set

    @field:SerializedName("scope")
    var scope: String? = null
        private set

    /**
     * Two instances are equal only when all six properties match by ==, with two nulls counting as
     * a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OptionalCredentials) return false

        if (idToken != other.idToken) return false
        if (accessToken != other.accessToken) return false
        if (type != other.type) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresAt != other.expiresAt) return false
        if (scope != other.scope) return false

        return true
    }

    /**
     * A null property adds 0 before the next multiply by 31, so an instance with every property
     * null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = idToken?.hashCode() ?: 0
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + (expiresAt?.hashCode() ?: 0)
        result = 31 * result + (scope?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, the token values included.
     */
    override fun toString(): String {
        return "OptionalCredentials(idToken=$idToken, accessToken=$accessToken," +
            " type=$type, refreshToken=$refreshToken, expiresAt=$expiresAt," +
            " scope=$scope)"
    }
}
