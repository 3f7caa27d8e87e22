/*
 * Moshi-mapped country record that carries an abbreviation, a code and a name as strings.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Country(
    @Json(name = "abbreviation")
    val abbreviation: String,
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    val name: String
)
