/*
 * Turns a Retrofit response wrapping an APIDocument into a DataApiResponse, or throws ApiException
 * carrying the status code and, where they can be read, the document's messages and errors. A
 * failed response has its error body parsed with Moshi into ErrorDocument, and limitOrderHistory
 * runs the same conversion before trimming an order history.
 */
package app.api

import app.base.MoshiProvider
import com.cynolix.api.APIDocument
import com.cynolix.api.models.APIError
import com.cynolix.api.models.APIMessage
import com.cynolix.api.models.OrderHistory
import com.cynolix.utils.ApiException
import com.squareup.moshi.JsonAdapter
import retrofit2.Response
import timber.log.Timber

/** An error body: the document's errors and messages (its data is null). */
internal class ErrorDocument(val errors: List<APIError>? = null, val messages: List<APIMessage>? = null)

fun <T> Response<APIDocument<T>>.ResponseToDataApiResponse(): DataApiResponse<T> {
  if (isSuccessful) {
    val documentBody = body()
    // A successful response with no body still fails, carrying only the status code.
    if (documentBody == null) {
      throw ApiException(code())
    }
    if (documentBody.data != null) {
      return DataApiResponse(
        documentBody.data!!,
        code(),
        documentBody.messages,
        documentBody.errors
      )
    }
    // A success whose data is null is treated as a failure, but it keeps the body's messages and
    // errors.
    throw ApiException(code(), documentBody.messages, documentBody.errors)
  }
  try {
    // Parse the error body so its messages and errors can be carried by the exception
    val errorJsonAdapter: JsonAdapter<ErrorDocument> = MoshiProvider.moshi.adapter(ErrorDocument::class.java)
    val responseDocument = errorJsonAdapter.fromJson(errorBody()!!.source())
    throw ApiException(
      code(),
      responseDocument?.messages ?: emptyList(),
      responseDocument?.errors ?: emptyList()
    )
  } catch (e: java.lang.Exception) {
    // Any exception raised while reading or parsing the error body, including a null error body,
    // is logged here before a code-only ApiException is thrown.
    Timber.e(
      e,
      "Unable to get ApiFailure from response: $this"
    )
    throw ApiException(code())
  }
}

fun <T> Response<APIDocument<T>>.limitOrderHistory(
  maxCount: Int
): DataApiResponse<T> {
  val dataApiResponse = ResponseToDataApiResponse()
  // Throws ClassCastException unless the data is an OrderHistory.
  val orderHistory = dataApiResponse.data as OrderHistory
  val orders = orderHistory.orders
  // Keeps the first maxCount orders in list order, so 10 orders with maxCount 3 leave the first 3,
  // and a negative maxCount throws.
  val limitedOrders = orders.take(maxCount)
  @Suppress("UNCHECKED_CAST")
  return DataApiResponse(
    orderHistory.copy(orders = limitedOrders) as T,
    code(),
    dataApiResponse.messages,
    dataApiResponse.errors
  )
}
