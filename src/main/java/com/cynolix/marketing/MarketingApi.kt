/*
 * Declares the Retrofit endpoints for marketing messages and customer appreciation prizes. Each
 * call returns an RxJava Single of the raw Response, so callers can read the HTTP status as well
 * as the APIDocument body.
 */
package com.cynolix.marketing

import com.cynolix.api.APIDocument
import com.cynolix.api.models.ClaimPrizeResponse
import com.cynolix.api.models.CurrentMarketingDisplays
import com.cynolix.api.models.UnclaimedPrizes
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface MarketingApi {

    @GET("v0/marketing/messages")
    fun fetchMarketingMessages(): Single<Response<APIDocument<CurrentMarketingDisplays>>>

    /**
     * Both prize calls carry the Requires-Auth header, and the messages call does not.
     */
    @GET("v0/customers/prizes")
    @Headers("Requires-Auth: true")
    fun fetchCustomerAppreciationPrizes(): Single<Response<APIDocument<UnclaimedPrizes>>>

    /**
     * The prize id is placed into the path.
     */
    @POST("v0/customers/prizes/{id}")
    @Headers("Requires-Auth: true")
    fun claimCustomerAppreciationPrize(
        @Path("id") id: Long,
    ): Single<Response<APIDocument<ClaimPrizeResponse>>>
}
