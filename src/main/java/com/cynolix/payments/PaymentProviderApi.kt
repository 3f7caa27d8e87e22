/*
 * Retrofit declaration of one authenticated GET that returns payment provider reference data as a
 * Single of the raw HTTP response.
 */
package com.cynolix.payments

import com.cynolix.api.APIDocument
import com.cynolix.api.models.PaymentProviderInfo
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface PaymentProviderApi {
    @Headers("Requires-Auth: true")
    @GET("v0/reference-data/payment")
    fun fetchPaymentProvider(): Single<Response<APIDocument<PaymentProviderInfo>>>
}
