/*
 * Stored row pairing a type string with its JSON payload.
 */
package app.storage

data class JsonData(
    val type: String,
    val payload: String,
)
