/*
 * Declares the Retrofit delivery endpoints. Each call returns a Single that emits the raw Retrofit
 * Response, so the caller can inspect both the HTTP status and the APIDocument body.
 */
package com.cynolix.delivery

import com.cynolix.api.APIDocument
import com.cynolix.api.models.DeliveryAvailability
import com.cynolix.api.models.DeliveryEstimate
import com.cynolix.api.models.DeliveryEstimateRequest
import com.cynolix.api.models.FirstPartyDeliveryEstimate
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DeliveryApi {

    @GET("v0/delivery/stores")
    fun checkAvailability(
            @Query("latitude") latitude: Double? = null,
            @Query("longitude") longitude: Double? = null
    ): Single<Response<APIDocument<DeliveryAvailability>>>

    @POST("v0/delivery/estimate")
    fun getDeliveryEstimate(
            @Body estimateRequest: DeliveryEstimateRequest): Single<Response<APIDocument<DeliveryEstimate>>>

    /**
     * Unlike checkAvailability, both coordinates are required here and are always sent.
     */
    @GET("v0/delivery/estimate/first-party")
    fun getFirstPartyDeliveryEstimate(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double): Single<Response<APIDocument<FirstPartyDeliveryEstimate>>>
}
