/*
 * Links a phone string to the UUID of its pending record. Neither field can be null.
 */
package com.cynolix.api

import java.util.UUID

data class PendingPhone(
    val pendingPhoneId: UUID,
    val phone: String
)
