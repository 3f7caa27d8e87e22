/*
 * Declares the Retrofit endpoints for customer sign-up, PIN validation, profile retrieval, and
 * phone and email verification. Each call returns an RxJava Single of a Retrofit Response wrapping
 * an APIDocument. Because of that, HTTP error statuses arrive as responses to inspect rather than
 * as stream errors. signUp and validatePin carry no Requires-Auth header, while every other call
 * does.
 */
package com.cynolix.authentication

import com.cynolix.api.APIDocument
import com.cynolix.api.models.CustomerProfile
import com.cynolix.api.models.CustomerVerification
import com.cynolix.api.models.EmailVerificationResponse
import com.cynolix.api.models.PendingCustomer
import com.cynolix.api.models.PendingCustomerRequest
import com.cynolix.api.models.PendingPhone
import com.cynolix.api.models.PendingPhoneRequest
import com.cynolix.api.models.PhoneVerificationRequest
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserApi {
    @POST("v0/customers")
    fun signUp(@Body pendingCustomerRequest: PendingCustomerRequest): Single<Response<APIDocument<PendingCustomer>>>

    @POST("v0/customers/verification")
    fun validatePin(@Body customerVerification: CustomerVerification): Single<Response<APIDocument<CustomerProfile>>>

    @GET("v0/customers")
    @Headers("Requires-Auth: true")
    fun getCustomerProfile(@Query("withTextingStatus") withTextingStatus: Boolean): Single<Response<APIDocument<CustomerProfile>>>

    @PUT("v0/customers/phone")
    @Headers("Requires-Auth: true")
    fun updatePhone(@Body pendingPhoneRequest: PendingPhoneRequest): Single<Response<APIDocument<PendingPhone>>>

    @POST("v0/customers/phone/verification")
    @Headers("Requires-Auth: true")
    fun verifyPhone(@Body phoneVerificationRequest: PhoneVerificationRequest): Single<Response<APIDocument<CustomerProfile>>>

    @POST("v0/customers/email/verification")
    @Headers("Requires-Auth: true")
    fun verifyEmail(): Single<Response<APIDocument<EmailVerificationResponse>>>
}
