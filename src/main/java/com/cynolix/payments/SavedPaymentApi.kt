package com.cynolix.payments

import com.cynolix.api.models.APIDocument
import com.cynolix.api.models.SavedPaymentRequest
import com.cynolix.api.models.SavedPayments
import e5.u_2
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
    fun fetchSavedPayments(): u_2<Response<APIDocument<SavedPayments>>>

    @Headers("Requires-Auth: true")
    @POST("v0/customers/savedPayments")
    fun addSavedPayment(@Body savedPaymentRequest: SavedPaymentRequest): u_2<Response<APIDocument<SavedPayments>>>

    @Headers("Requires-Auth: true")
    @DELETE("v0/customers/savedPayments/{id}")
    fun removeSavedPayment(@Path("id") id: String): u_2<Response<APIDocument<SavedPayments>>>
}
