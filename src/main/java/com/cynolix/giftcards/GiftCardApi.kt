/*
 * Declares a Retrofit call that posts a gift card request to the balance endpoint with
 * device-token and play-integrity headers, and returns the raw HTTP response as a Single.
 */
package com.cynolix.giftcards

import com.cynolix.api.APIDocument
import com.cynolix.api.models.GiftCard
import com.cynolix.api.models.GiftCardRequest
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface GiftCardApi {
    @POST("v0/giftCards/balance")
    fun verifyGiftCard(
        @Body request: GiftCardRequest,
        @Header("Device-Token") deviceToken: String,
        @Header("play-integrity") verifyDeviceToken: Boolean = true
    ): Single<Response<APIDocument<GiftCard>>>
}
