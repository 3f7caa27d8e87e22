/*
 * Carries a raw HTTP response: the status code, an unread body stream and multi-valued headers.
 */
package net.jalvovia

import java.io.InputStream

data class ServerResponse(
        val statusCode: Int,
        val body: InputStream,
        val headers: Map<String, List<String>>
) {
    /**
     * True only when the key is exactly "Content-Type" and one of its values equals
     * "application/json" exactly; a missing header gives false.
     */
    fun isJson() =
            headers["Content-Type"]?.contains("application/json") ?: false

    /**
     * Accepts 200 through 299, because until excludes 300.
     */
    fun isSuccess() =
            statusCode in 200 until 300
}
