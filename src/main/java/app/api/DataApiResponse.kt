package app.api

/**
 * Common wrapper for successful API responses.
 *
 * @property data Response data that we expect the requester to use.
 *
 */
class DataApiResponse constructor(
    val data: Any?,
    code: Int? = null,
    messages: List<Any?> = emptyList(),
    errors: List<Any?> = emptyList()
) : SimpleApiResponse(true, code, messages, errors) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass means a subclass instance is never equal to a DataApiResponse.
    if (other?.javaClass != javaClass) return false
    if (!super.equals(other)) return false

    other as DataApiResponse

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
