package com.cynolix.payments

import com.cynolix.api.models.APIDocument
import com.cynolix.api.models.PaymentProviderInfo
import e5.u_2
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface PaymentProviderApi {
    @Headers("Requires-Auth: true")
    @GET("v0/reference-data/payment")
    fun fetchPaymentProvider(): u_2<Response<APIDocument<PaymentProviderInfo>>>
}
