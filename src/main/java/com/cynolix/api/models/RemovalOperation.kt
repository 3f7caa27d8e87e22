/*
 * Moshi-mapped operation that carries a single keyToRemove string.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class RemovalOperation(@Json(name = "keyToRemove") val keyToRemove: String)
