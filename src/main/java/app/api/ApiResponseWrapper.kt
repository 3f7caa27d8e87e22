/*
 * Implements ApiResponse by delegating every member to a wrapped DataApiResponse, so subclasses
 * only add what they need on top.
 */
package app.api

import com.cynolix.api.models.APIError

abstract class ApiResponseWrapper(
  private val apiResponse: DataApiResponse<*>
) : ApiResponse {
  /**
   * data, success, statusCode and hasError are read once at construction, while items, warnings,
   * messages and errors use getters that read the wrapped response on each access.
   */
  override val data = apiResponse.data
  override val success = apiResponse.success
  override val statusCode = apiResponse.statusCode
  override val hasError = apiResponse.hasError
  override val items get() = apiResponse.items

  override fun getError(code: APIError.Code) = apiResponse.getError(code)

  override fun hasErrorCode(code: APIError.Code) = apiResponse.hasErrorCode(code)

  override val warnings get() = apiResponse.warnings

  override val messages get() = apiResponse.messages

  override val errors get() = apiResponse.errors
}
