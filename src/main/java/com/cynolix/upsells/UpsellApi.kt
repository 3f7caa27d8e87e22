/*
 * Retrofit interface with one GET call for a store's upsells, taking the store id in the path and
 * dispositionType as a query. Non-2xx replies arrive as a Response that the caller must inspect.
 */
package com.cynolix.upsells

import com.cynolix.api.APIDocument
import com.cynolix.api.models.Upsell
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UpsellApi {

    @GET("v0/stores/{id}/menu/upsell")
    fun fetchUpsells(
        @Path("id") id: Int,
        @Query("dispositionType") dispositionType: String
    ): Single<Response<APIDocument<Upsell>>>

}
