package app.account

/**
 * The API audience that browser sign-in asks tokens for.
 */
interface AudienceProvider {
    fun audience(): String
}
