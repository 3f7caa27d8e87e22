package app.base

class ServerUrlProvider(
    private val serverPrefixStorage: ServerPrefixStorage
) {
    // puts a non-blank stored prefix in front of the host as a subdomain
    private fun buildBaseUrl(): String = buildString {
        val baseUrl = "https://prd.bedrock.example/api/"
        val hostAndPath = baseUrl.substringAfter("://")
        val scheme = baseUrl.substringBefore(hostAndPath)
        val customPrefix = serverPrefixStorage.getServerPrefix()

        append(scheme)
        if (!customPrefix.isBlank()) append(customPrefix).append(".")
        append(hostAndPath)
    }

    fun getBaseUrl(): String = buildBaseUrl()
}
