/*
 * Declares Retrofit endpoints to list elvetro orders and to check in for one, each giving one
 * RxJava emission of the raw response.
 */
package com.cynolix.elvetro

import com.cynolix.api.APIDocument
import com.cynolix.api.models.ElvetroCheckinResponse
import com.cynolix.api.models.ElvetroOrderCheckIn
import com.cynolix.api.models.ElvetroOrderRecords

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ElvetroOrderApi {
    /**
     * Only this request carries the Requires-Auth header.
     */
    @GET("v0/customers/orders/elvetro")
    @Headers("Requires-Auth: true")
    fun fetchElvetroOrders(): Single<Response<APIDocument<ElvetroOrderRecords>>>

    @POST("v0/customers/orders/elvetro/checkin")
    fun checkinForElvetroOrder(@Body request: ElvetroOrderCheckIn): Single<Response<APIDocument<ElvetroCheckinResponse>>>
}
