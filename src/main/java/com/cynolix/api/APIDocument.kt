/*
 * Pairs a payload of any type with error and message lists, both empty by default.
 */
package com.cynolix.api

import com.cynolix.api.models.APIError
import com.cynolix.api.models.APIMessage

data class APIDocument<T>(
    val data: T,
    val errors: List<APIError> = listOf(),
    val messages: List<APIMessage> = listOf(),
)
