/*
 * Throwable with an optional code and lists of API messages and errors, both empty by default.
 * hasMessage returns false on an empty list.
 */
package com.cynolix.utils

import com.cynolix.api.models.APIError
import com.cynolix.api.models.APIMessage

data class ApiException(

    val code: Int? = null,
    val messages: List<APIMessage> = emptyList(),
    val errors: List<APIError> = emptyList()

) : Throwable() {

    fun hasMessage(code: APIMessage.Code): Boolean {
        return messages.any { it.code == code }
    }

}
