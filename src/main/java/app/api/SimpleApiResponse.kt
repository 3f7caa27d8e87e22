package app.api

import com.cynolix.api.APIWarning
import com.cynolix.api.models.APIError
import com.cynolix.api.models.APIMessage

/**
 * A response of the app's API: success, HTTP status code, messages and errors, and for a
 * DataApiResponse its data.
 */
interface ApiResponse : ApiResult {
    val data: Any?
    val success: Boolean
    val statusCode: Int?
    val hasError: Boolean get() = errors.isNotEmpty()

    /**
     * The elements of the data when it is a collection, else empty.
     */
    val items: List<Any?> get() = (data as? Collection<*>)?.toList().orEmpty()
    val warnings: List<APIWarning> get() = emptyList()

    override fun isSuccess(): Boolean = success

    fun getError(code: APIError.Code): APIError? = findError(code)

    fun hasErrorCode(code: APIError.Code): Boolean = hasError(code)
}

/**
 * A response without data. merge adds another response's messages and errors to this one.
 */
open class SimpleApiResponse(
    override val success: Boolean,
    val code: Int? = null,
    messages: List<APIMessage> = emptyList(),
    errors: List<APIError> = emptyList()
) : ApiResponse {
    override var messages: List<APIMessage> = messages
        protected set
    override var errors: List<APIError> = errors
        protected set

    override val data: Any? get() = null
    override val statusCode: Int? get() = code

    fun merge(other: ApiResult) {
        messages = messages + other.messages
        errors = errors + other.errors
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SimpleApiResponse

        return success == other.success && code == other.code &&
            messages == other.messages && errors == other.errors
    }

    override fun hashCode(): Int {
        var result = success.hashCode()
        result = 31 * result + (code ?: 0)
        result = 31 * result + messages.hashCode()
        result = 31 * result + errors.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleApiResponse(success=$success, code=$code, messages=$messages, errors=$errors)"
    }
}
