/*
 * Declares Retrofit calls for the customer's favorite orders: add one by posting a
 * SaveFavoriteOrderRequest, fetch them all, or delete one by integer id under the same path. Each
 * call sends a Requires-Auth header and returns a Single of the raw Response wrapping an
 * APIDocument of Favorites.
 */
package com.cynolix.favorites

import com.cynolix.api.APIDocument
import com.cynolix.api.models.Favorites
import com.cynolix.api.models.SaveFavoriteOrderRequest
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface FavoritesApi {
    @Headers("Requires-Auth: true")
    @POST("v0/customers/favorites/orders")
    fun addFavorite(
        @Body saveFavoriteOrderRequest: SaveFavoriteOrderRequest
    ): Single<Response<APIDocument<Favorites>>>

    @Headers("Requires-Auth: true")
    @GET("v0/customers/favorites/orders")
    fun fetchFavoriteOrders(): Single<Response<APIDocument<Favorites>>>

    @Headers("Requires-Auth: true")
    @DELETE("v0/customers/favorites/orders/{id}")
    fun deleteFavorite(@Path("id") id: Int): Single<Response<APIDocument<Favorites>>>
}
