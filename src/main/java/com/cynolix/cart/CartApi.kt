/*
 * Declares the Retrofit endpoints for the cart service, each of which POSTs a JSON body to a path
 * under v0/cart. All but one of them send a cart change or a whole Cart and get back the updated
 * Cart wrapped in APIDocument. getTimeSlots instead returns TimeSlotData for the posted cart.
 * Every result is a Single of a Retrofit Response, so callers read the HTTP status and error body
 * themselves rather than getting an error for non-2xx replies. The Optional-Auth and Requires-Auth
 * headers are markers for whatever interceptor the HTTP client installs; only addOrderFromHistory
 * is marked Requires-Auth.
 */
package com.cynolix.cart

import com.cynolix.api.APIDocument
import com.cynolix.api.models.Cart
import com.cynolix.api.models.CartAdditionDonation
import com.cynolix.api.models.CartBatchOperation
import com.cynolix.api.models.CartFavoriteOrderAddition
import com.cynolix.api.models.CartGroupAddition
import com.cynolix.api.models.CartGroupUpdate
import com.cynolix.api.models.CartItemAddition
import com.cynolix.api.models.CartItemUpdate
import com.cynolix.api.models.CartOrderHistoryAddition
import com.cynolix.api.models.CartPromotionAddition
import com.cynolix.api.models.CartRemoval
import com.cynolix.api.models.CartRewardAddition
import com.cynolix.api.models.TimeSlotData

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Many methods take a calculateTax query flag; where it has a default, Kotlin callers that omit it
 * send false.
 */
interface CartApi {

    @POST("v0/cart/add")
    @Headers("Optional-Auth: true")
    fun addItem(
        @Body item: CartItemAddition,
        @Query("calculateTax") calculateTax: Boolean = false,
    ): Single<Response<APIDocument<Cart>>>

    /**
     * The only call marked Requires-Auth, and it takes no calculateTax flag, so the server decides
     * about tax here.
     */
    @POST("v0/cart/addOrderFromHistory")
    @Headers("Requires-Auth: true")
    fun addOrderFromHistory(@Body order: CartOrderHistoryAddition): Single<Response<APIDocument<Cart>>>

    @POST("v0/cart/addFavoriteOrder")
    @Headers("Optional-Auth: true")
    fun addFavoriteOrder(
        @Body order: CartFavoriteOrderAddition,
        @Query("calculateTax") calculateTax: Boolean = false,
    ): Single<Response<APIDocument<Cart>>>

    @POST("v0/cart/addGroup")
    @Headers("Optional-Auth: true")
    fun addGroup(
        @Body group: CartGroupAddition,
        @Query("calculateTax") calculateTax: Boolean = false,
    ): Single<Response<APIDocument<Cart>>>

    /**
     * Unlike addItem, addPromotion has no default for calculateTax, so every caller must pass it
     * explicitly; addReward, addDonation, remove and removeDonation follow the same rule.
     */
    @POST("v0/cart/addPromotion")
    @Headers("Optional-Auth: true")
    fun addPromotion(
        @Body promotion: CartPromotionAddition,
        @Query("calculateTax") calculateTax: Boolean,
    ): Single<Response<APIDocument<Cart>>>

    @POST("v0/cart/addReward")
    @Headers("Optional-Auth: true")
    fun addReward(
        @Body reward: CartRewardAddition,
        @Query("calculateTax") calculateTax: Boolean,
    ): Single<Response<APIDocument<Cart>>>

    @POST("v0/cart/addDonation")
    @Headers("Optional-Auth: true")
    fun addDonation(
        @Body donation: CartAdditionDonation,
        @Query("calculateTax") calculateTax: Boolean,
    ): Single<Response<APIDocument<Cart>>>

    /**
     * Carries several cart changes in one request and takes no calculateTax flag.
     */
    @POST("v0/cart/batchOperation")
    @Headers("Optional-Auth: true")
    fun batchOperation(@Body operation: CartBatchOperation): Single<Response<APIDocument<Cart>>>

    @POST("v0/cart/remove")
    @Headers("Optional-Auth: true")
    fun remove(
        @Body removal: CartRemoval,
        @Query("calculateTax") calculateTax: Boolean,
    ): Single<Response<APIDocument<Cart>>>

    /**
     * Sends the whole current Cart rather than a removal record, so the body must reflect the cart
     * the donation is taken from.
     */
    @POST("v0/cart/removeDonation")
    @Headers("Optional-Auth: true")
    fun removeDonation(
        @Body cart: Cart,
        @Query("calculateTax") calculateTax: Boolean,
    ): Single<Response<APIDocument<Cart>>>

    @POST("v0/cart/update")
    @Headers("Optional-Auth: true")
    fun updateItem(
        @Body item: CartItemUpdate,
        @Query("calculateTax") calculateTax: Boolean = false,
    ): Single<Response<APIDocument<Cart>>>

    @POST("v0/cart/updateGroup")
    @Headers("Optional-Auth: true")
    fun updateGroup(
        @Body group: CartGroupUpdate,
        @Query("calculateTax") calculateTax: Boolean = false,
    ): Single<Response<APIDocument<Cart>>>

    /**
     * Posts the full cart so the reply can depend on its contents, and returns slot data rather
     * than a Cart.
     */
    @POST("v0/cart/timeSlots")
    @Headers("Optional-Auth: true")
    fun getTimeSlots(@Body cart: Cart): Single<Response<APIDocument<TimeSlotData>>>

    /**
     * Posts the cart as it stands and returns the server's copy, so callers can replace local
     * state with the result.
     */
    @POST("v0/cart/validate")
    @Headers("Optional-Auth: true")
    fun validate(
        @Body cart: Cart,
        @Query("calculateTax") calculateTax: Boolean = false,
    ): Single<Response<APIDocument<Cart>>>
}
