/*
 * Declares one Retrofit POST that sends a CartOrderHistoryAddition as the request body. The
 * updated Cart comes back inside an APIDocument, wrapped in a Response within a Single.
 */
package com.cynolix.reorder

import com.cynolix.api.APIDocument
import com.cynolix.api.models.Cart
import com.cynolix.api.models.CartOrderHistoryAddition

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReorderFromHistoryApi {

    /**
     * The header marks this call as needing an authenticated request.
     */
    @Headers("Requires-Auth: true")
    @POST("v0/cart/addOrderFromHistory")
    fun addOrderFromHistory(
        @Body cartOrderHistoryAddition: CartOrderHistoryAddition
    ): Single<Response<APIDocument<Cart>>>

}
