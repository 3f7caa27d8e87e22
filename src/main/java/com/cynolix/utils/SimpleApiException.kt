/*
 * Turns any Throwable into an ApiResult. When it is an ApiException, errors, messages and the code
 * lookups read from it. Otherwise errors and messages are empty, findError is null and hasError is
 * false. The result always reports failure and is never marked handled.
 */
package com.cynolix.utils

import app.api.ApiResult
import com.cynolix.api.models.APIError
import com.cynolix.api.models.APIMessage

data class SimpleApiException(val exception: Throwable?) : ApiResult {

    private val apiException = exception as? ApiException

    private val statusCode = apiException?.code

    override val errors: List<APIError>
        get() = apiException?.errors.orEmpty()

    override fun findError(code: APIError.Code): APIError? =
        apiException?.errors?.find { it.code == code }

    override fun hasError(code: APIError.Code): Boolean =
        apiException?.errors?.any { it.code == code } == true

    override val messages: List<APIMessage>
        get() = apiException?.messages.orEmpty()

    /**
     * Joins each error's detail with joinToString's default ", " separator.
     */
    fun concatErrorMessages() = errors.joinToString { it.detail }

    private var handled = false

    override val isHandled: Boolean
        get() = handled

    override fun isSuccess() = false
}
