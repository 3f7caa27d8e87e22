/*
 * Describes a subdivision of a country, with every field a required string.
 */
package com.cynolix.api

data class Subdivision(
    val abbreviation: String,
    val category: String,
    val code: String,
    val country: String,
    val name: String,
)
