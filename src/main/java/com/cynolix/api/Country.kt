/*
 * Immutable country record pairing an abbreviation and code with a display name.
 */
package com.cynolix.api

data class Country(
    val abbreviation: String,
    val code: String,
    val name: String
)
