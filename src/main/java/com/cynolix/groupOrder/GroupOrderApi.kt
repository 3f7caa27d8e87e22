/*
 * Declares the Retrofit endpoints for group ordering: time slots for a group size, store and menu
 * type; creating a group; and a group's details. Each call returns the raw HTTP response wrapped
 * in an APIDocument as a Single and carries a fixed auth header.
 */
package com.cynolix.groupOrder

import com.cynolix.api.APIDocument
import com.cynolix.api.models.CreateGroupResponse
import com.cynolix.api.models.Group
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.GroupTimeSlotData
import io.reactivex.Single
import java.util.UUID
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface GroupOrderApi {
    @GET("v0/group-order/time-slots")
    @Headers("Optional-Auth: true")
    fun getTimeSlots(
        @Query("groupSize") groupSize: Int,
        @Query("storeId") storeId: Int,
        @Query("menuType") menuType: String
    ): Single<Response<APIDocument<GroupTimeSlotData>>>

    @POST("v0/group-order/create-group")
    @Headers("Requires-Auth: true")
    fun createGroup(@Body group: Group): Single<Response<APIDocument<CreateGroupResponse>>>

    /**
     * Retrofit leaves a null query parameter out, so the default call sends no groupId.
     */
    @GET("v0/group-order/group-details")
    @Headers("Optional-Auth: true")
    fun getGroupDetails(@Query("groupId") groupId: UUID? = null): Single<Response<APIDocument<GroupOrderDetailsResponse>>>
}
