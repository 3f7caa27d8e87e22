/*
 * Turns a failure into a SimpleApiResponse for error state.
 */
package app.api

import com.cynolix.utils.ApiException
import retrofit2.HttpException

fun Throwable.toErrorState(success: Boolean): SimpleApiResponse {
  // Only an HttpException supplies a status code, and only an ApiException supplies messages and
  // errors; any other Throwable yields a null code and empty lists.
  val statusCode = (this as? HttpException)?.code()
  val exception = this as? ApiException
  val messages = exception?.messages ?: listOf()
  val errors = exception?.errors ?: listOf()

  return SimpleApiResponse(
    success,
    statusCode,
    messages,
    errors
  )
}
