/*
 * Pairs a decoded delivery estimate with the raw API response, which is handed to
 * ApiResponseWrapper.
 */
package app.delivery2

import app.api.ApiResponseWrapper
import app.api.DataApiResponse

import com.cynolix.delivery.DeliveryEstimateInformation

data class DeliveryEstimateInformationResponse(
    val apiResponse: DataApiResponse<*>,
    val deliveryEstimateInformation: DeliveryEstimateInformation
) : ApiResponseWrapper(apiResponse)
