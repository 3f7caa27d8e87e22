/*
 * Wraps an optional list of saved payments; null differs from an empty list.
 */
package com.cynolix.api

data class SavedPayments(
    val savedPayments: List<SavedPayment>? = null
)
