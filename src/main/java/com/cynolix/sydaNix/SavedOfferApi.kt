/*
 * Retrofit interface for the customer's saved offers. A GET lists them and a POST adds one, both
 * on the same path, and each call emits once as an RxJava Single.
 */
package com.cynolix.sydaNix

import com.cynolix.api.APIDocument
import com.cynolix.api.models.SaveOfferRequest
import com.cynolix.api.models.SydaNix
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SavedOfferApi {
  /**
   * Both calls carry the Requires-Auth header and return the same SydaNix document.
   */
  @Headers("Requires-Auth: true")
  @GET("v0/customers/offers")
  fun fetchSydaNix(
    @Query("timeZone") timezone: String, @Query("storeId") storeId: Int?
  ): Single<Response<APIDocument<SydaNix>>>

  @Headers("Requires-Auth: true")
  @POST("v0/customers/offers")
  fun addSavedOffer(@Body saveOfferRequest: SaveOfferRequest): Single<Response<APIDocument<SydaNix>>>
}
