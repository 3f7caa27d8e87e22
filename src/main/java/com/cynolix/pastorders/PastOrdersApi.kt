/*
 * Retrofit endpoints for the customer's order history and for one order's details, both marked
 * with a Requires-Auth header.
 */
package com.cynolix.pastorders

import com.cynolix.api.APIDocument
import com.cynolix.api.models.OrderDetail
import com.cynolix.api.models.OrderHistory

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface PastOrdersApi {
    @GET("v0/customers/orders")
    @Headers("Requires-Auth: true")
    fun fetchOrderHistory(): Single<Response<APIDocument<OrderHistory>>>

    /**
     * ticketNumber fills the {ticketNumber} path segment. Because the result is wrapped in
     * Response, HTTP error statuses reach the caller as a Response instead of an error from the
     * Single.
     */
    @GET("v0/customers/orders/{ticketNumber}/details")
    @Headers("Requires-Auth: true")
    fun fetchOrderDetails(@Path("ticketNumber") ticketNumber: String): Single<Response<APIDocument<OrderDetail>>>
}
