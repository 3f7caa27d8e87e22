package app.api

import com.cynolix.api.models.APIError
import com.cynolix.api.models.APIMessage
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The outcome of an API call as the screens see it: its messages and errors, and whether it
 * succeeded. ApiSuccess, SimpleApiResponse (through ApiResponse) and
 * com.cynolix.utils.SimpleApiException are the implementations.
 */
interface ApiResult {
    val errors: List<APIError>
    val messages: List<APIMessage>
    val isHandled: Boolean get() = false

    fun isSuccess(): Boolean

    fun findError(code: APIError.Code): APIError? = errors.find { it.code == code }

    fun hasError(code: APIError.Code): Boolean = findError(code) != null
}

/**
 * The older name some view models give the common result type.
 */
typealias ResultProvider = ApiResult

/**
 * A finished call; it carries the response's messages, never errors.
 */
data class ApiSuccess(
    val success: Boolean = true,
    override val messages: List<APIMessage> = emptyList()
) : ApiResult {
    override val errors: List<APIError> get() = emptyList()

    override fun isSuccess() = success
}

/**
 * Emits an ApiSuccess once the source succeeds; the messages of an ApiResult value are kept.
 */
fun <T : Any> Single<T>.toApiSuccess(): Single<ApiSuccess> =
    map { ApiSuccess(true, (it as? ApiResult)?.messages.orEmpty()) }

fun Completable.toApiSuccess(): Single<ApiSuccess> = toSingleDefault(ApiSuccess(true))
