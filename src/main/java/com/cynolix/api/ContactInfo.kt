/*
 * Holds one contact value with an optional label that defaults to null.
 */
package com.cynolix.api

data class ContactInfo(
    val value: String,
    val label: String? = null
)
