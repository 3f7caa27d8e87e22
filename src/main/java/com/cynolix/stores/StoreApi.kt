/*
 * Retrofit endpoints for store data. Each returns an RxJava Single wrapping the raw Response, so
 * callers can check the HTTP status before unwrapping the APIDocument payload.
 */
package com.cynolix.stores

import com.cynolix.api.APIDocument
import com.cynolix.api.models.ProductUpsells
import com.cynolix.api.models.StoreLocation
import com.cynolix.api.models.StoreLocations
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StoreApi {
  @GET("v0/stores/product-upsell")
  fun fetchProductUpsells(): Single<Response<APIDocument<ProductUpsells>>>

  @GET("v0/stores/{id}")
  fun fetchStore(@Path("id") id: Int): Single<Response<APIDocument<StoreLocation>>>

  @GET("v0/stores")
  fun findStoresByCoordinates(
    @Query("latitude") latitude: Double,
    @Query("longitude") longitude: Double
  ): Single<Response<APIDocument<StoreLocations>>>
}
