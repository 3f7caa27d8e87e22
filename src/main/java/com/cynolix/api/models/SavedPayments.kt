/*
 * Wraps a list of SavedPayment entries under the JSON key savedPayments.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SavedPayments(
    @Json(name = "savedPayments")
    val savedPayments: List<SavedPayment>,
)
