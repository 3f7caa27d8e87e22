package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Keycloak user data.
 *
 * @property employeeId Employee ID
 * @property id User ID
 * @property prettyName Name to display
 * @property username Username
 */
data class KeycloakUser(
    @Json(name = "employeeId")
    val employeeId: String,

    @Json(name = "id")
    val id: String,

    @Json(name = "prettyName")
    val prettyName: String,

    @Json(name = "username")
    val username: String,
)
