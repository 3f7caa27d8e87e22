package app.api

import com.cynolix.api.APIWarning
import com.cynolix.api.models.APIError
import com.cynolix.api.models.APIMessage
import com.cynolix.api.models.Cart

/**
 * Common wrapper for successful API responses.
 *
 * @property data Response data that we expect the requester to use.
 *
 */
class DataApiResponse<T> constructor(
    override val data: T,
    code: Int? = null,
    messages: List<APIMessage> = emptyList(),
    errors: List<APIError> = emptyList()
) : SimpleApiResponse(true, code, messages, errors) {
  // A cart response carries the cart's warnings.
  override val warnings: List<APIWarning> get() = (data as? Cart)?.warnings.orEmpty()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass means a subclass instance is never equal to a DataApiResponse.
    if (other?.javaClass != javaClass) return false
    if (!super.equals(other)) return false

    other as DataApiResponse<*>

    if (data != other.data) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // Null data hashes to 0, keeping hashCode consistent with equals on data.
    result = 31 * result + (data?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DataApiResponse(data=$data, ${super.toString()})"
  }
}
