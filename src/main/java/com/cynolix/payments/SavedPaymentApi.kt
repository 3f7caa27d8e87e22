/*
 * Retrofit endpoints for a customer's saved payments. List, add and delete all use the same
 * authenticated base path. Each returns the updated SavedPayments document inside the raw HTTP
 * Response, so callers can check the status before reading the body.
 */
package com.cynolix.payments

import com.cynolix.api.APIDocument
import com.cynolix.api.models.SavedPaymentRequest
import com.cynolix.api.models.SavedPayments
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SavedPaymentApi {
    @Headers("Requires-Auth: true")
    @GET("v0/customers/savedPayments")
    fun fetchSavedPayments(): Single<Response<APIDocument<SavedPayments>>>

    @Headers("Requires-Auth: true")
    @POST("v0/customers/savedPayments")
    fun addSavedPayment(@Body savedPaymentRequest: SavedPaymentRequest): Single<Response<APIDocument<SavedPayments>>>

    /**
     * Retrofit URL-encodes the id into the path segment, so an id containing a slash still stays
     * one segment.
     */
    @Headers("Requires-Auth: true")
    @DELETE("v0/customers/savedPayments/{id}")
    fun removeSavedPayment(@Path("id") id: String): Single<Response<APIDocument<SavedPayments>>>
}
