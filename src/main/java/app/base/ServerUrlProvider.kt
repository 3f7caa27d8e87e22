package app.base

class ServerUrlProvider(
    private val serverPrefixStorage: ServerPrefixStorage
) {
    // puts a non-blank stored prefix in front of the host as a subdomain
    private fun buildBaseUrl(): String = buildString {
        val baseUrl = configuredBaseUrl()
        val hostAndPath = baseUrl.substringAfter("://")
        val scheme = baseUrl.substringBefore(hostAndPath)
        val customPrefix = serverPrefixStorage.getServerPrefix()

        append(scheme)
        if (!customPrefix.isBlank()) append(customPrefix).append(".")
        append(hostAndPath)
    }

    fun getBaseUrl(): String = buildBaseUrl()

    companion object {
        /**
         * System property that points the app at another server, e.g. http://127.0.0.1:PORT/api/
         * for the local backend. Unset or blank means the fixed host.
         */
        const val BASE_URL_PROPERTY = "cynolix.baseUrl"
        private const val DEFAULT_BASE_URL = "https://prd.bedrock.example/api/"

        fun configuredBaseUrl(): String =
            System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
    }
}
