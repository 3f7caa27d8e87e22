/*
 * Retrofit interface that posts a UnifiedOrder to v2/orders as an RxJava Single. It sends the
 * order session id in the x-idempotency-key header.
 */
package com.cynolix.checkout

import com.cynolix.api.APIDocument
import com.cynolix.api.models.UnifiedOrder
import com.cynolix.api.models.UnifiedOrderResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface CheckoutApi {
    @Headers("Optional-Auth: true")
    @POST("v2/orders")
    fun submitOrder(@Header("x-idempotency-key") orderSessionId: String, @Body order: UnifiedOrder): Single<Response<APIDocument<UnifiedOrderResponse>>>

    /**
     * This builds the same request as submitOrder, so reusing the same session id sends the same
     * idempotency key.
     */
    @Headers("Optional-Auth: true")
    @POST("v2/orders")
    fun resubmitOrder(@Header("x-idempotency-key") orderSessionId: String, @Body order: UnifiedOrder): Single<Response<APIDocument<UnifiedOrderResponse>>>
}
