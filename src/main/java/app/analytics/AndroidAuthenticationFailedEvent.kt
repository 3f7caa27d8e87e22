/*
 * Tracking event wrapping an exception; unless given, status is HTTP 200, the network flag false,
 * and code and description null.
 */
package app.analytics

import java.net.HttpURLConnection

data class AndroidAuthenticationFailedEvent(
    val error: Exception,
    val exceptionType: String,
    val statusCode: Int = HttpURLConnection.HTTP_OK,
    val isNetworkError: Boolean = false,
    val code: String? = null,
    val description: String? = null,
    ) : TrackingEvent
