package app.uuid

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Generates a random UUID string
 *
 * Example: "65a403e0-87e2-446d-8c62-e8905f707ea8"
 */
@OptIn(ExperimentalUuidApi::class)
fun UuidSource.randomUuidString(): String {
    // Each call returns a new random UUID in the standard lowercase 36-character hyphenated form.
    return Uuid.random().toString()
}
