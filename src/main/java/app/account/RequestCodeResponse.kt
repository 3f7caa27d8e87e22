/*
 * Wraps the API response to a phone-number submission together with the request that produced it.
 */
package app.account

import app.api.ApiResponseWrapper
import app.api.DataApiResponse

import com.cynolix.api.models.PendingPhone

class RequestCodeResponse(private val apiResponse: DataApiResponse<*>, val addPhoneNumberRequest: AddPhoneNumberRequest) : ApiResponseWrapper(apiResponse) {
    /**
     * Computed once at construction; if data is not a PendingPhone, the cast throws.
     */
    val pendingPhoneId = (apiResponse.data as PendingPhone).pendingPhoneId.toString()

    /**
     * Equality covers only apiResponse and addPhoneNumberRequest. pendingPhoneId is derived from
     * apiResponse, so it needs no separate check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestCodeResponse) return false
        if (apiResponse != other.apiResponse) return false
        if (addPhoneNumberRequest != other.addPhoneNumberRequest) return false

        return true
    }

    override fun hashCode(): Int {
        var result = apiResponse.hashCode()
        // Combines the same two fields that equals compares, so equal objects get equal hash
        // codes.
        result = 31 * result + addPhoneNumberRequest.hashCode()
        return result
    }

    override fun toString(): String {
        return "RequestCodeResponse(apiResponse=$apiResponse, addPhoneNumberRequest=$addPhoneNumberRequest)"
    }
}
