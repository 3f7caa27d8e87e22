/*
 * Declares Retrofit GET endpoints for address, reward and minimum-client-version reference data.
 * Each returns an RxJava Single wrapping the raw Response, so callers can check the HTTP status
 * before reading the APIDocument body.
 */
package com.cynolix.reference

import com.cynolix.api.APIDocument
import com.cynolix.api.models.AddressReferenceData
import com.cynolix.api.models.MinimumClientVersions
import com.cynolix.api.models.RewardItems

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET

interface ReferenceDataApi {

    @GET("v0/reference-data/address")
    fun getAddressReferenceData(): Single<Response<APIDocument<AddressReferenceData>>>

    @GET("v0/reference-data/rewards")
    fun fetchRewardItems(): Single<Response<APIDocument<RewardItems>>>

    @GET("v0/reference-data/minimum-client-versions")
    fun getMinimumClientVersions(): Single<Response<APIDocument<MinimumClientVersions>>>
}
