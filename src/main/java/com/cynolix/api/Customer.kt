/*
 * Customer contact record in which only the email may be omitted, defaulting to null.
 */
package com.cynolix.api

data class Customer(
    val name: String,
    val phoneNumber: String,
    val email: String? = null
)
