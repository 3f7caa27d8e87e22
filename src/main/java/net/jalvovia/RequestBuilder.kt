/*
 * Holds an HTTP method along with mutable header and query-parameter maps that callers fill in.
 */
package net.jalvovia

class RequestBuilder(
        val method: HttpMethod
) {
    val headers: MutableMap<String, Any> = mutableMapOf()
    val queryParams: MutableMap<String, Any> = mutableMapOf()
}
