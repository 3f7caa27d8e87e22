/*
 * Declares a Retrofit GET that fetches one store's menu by id, with an optional disposition type
 * query, and returns the whole response in a Single.
 */
package com.cynolix.menu

import com.cynolix.api.APIDocument
import com.cynolix.api.models.Menu
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Fetches the menu.
 */
interface MenuApi {
    @GET("v0/stores/{id}/menu")
    fun fetchMenu(
            @Path("id") id: Int,
            @Query("dispositionType") dispositionType: String?,
    ): Single<Response<APIDocument<Menu>>>

}
