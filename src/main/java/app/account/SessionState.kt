package app.account

/**
 * Remembers that the session failed, until a screen asks the user to sign in again
 * (needsReauthentication / clearReauthentication) or a refresh succeeds.
 */
class SessionState : AuthTokenFailure {
    @Volatile
    private var reauthenticationNeeded = false

    override fun reset() {
        reauthenticationNeeded = false
    }

    override fun notifyExpired() {
        reauthenticationNeeded = true
    }

    override fun notifyUnauthorized() {
        reauthenticationNeeded = true
    }

    fun needsReauthentication(): Boolean = reauthenticationNeeded

    fun clearReauthentication() {
        reauthenticationNeeded = false
    }
}
