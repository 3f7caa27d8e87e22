package app.account

/**
 * Told when the stored sign-in stops working: the refresh token was rejected (expired) or a request
 * came back 401 (unauthorized); reset after a successful refresh.
 */
interface AuthTokenFailure {
    fun reset()
    fun notifyExpired()
    fun notifyUnauthorized()
}
