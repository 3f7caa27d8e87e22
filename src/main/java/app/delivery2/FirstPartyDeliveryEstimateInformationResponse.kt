/*
 * Has the same shape as DeliveryEstimateInformationResponse, pairing an API response with a
 * first-party delivery estimate for ApiResponseWrapper.
 */
package app.delivery2

import app.api.ApiResponseWrapper
import app.api.DataApiResponse

import com.cynolix.delivery.DeliveryEstimateInformation

data class FirstPartyDeliveryEstimateInformationResponse(
    val apiResponse: DataApiResponse<*>,
    val deliveryEstimateInformation: DeliveryEstimateInformation
) : ApiResponseWrapper(apiResponse)
