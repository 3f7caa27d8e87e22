/*
 * Groups four required, non-null strings, none of which has a default.
 */
package com.cynolix.api

data class ElvetroPickupDetails(
    val color: String,
    val make: String,
    val model: String,
    val phoneNumber: String
)
