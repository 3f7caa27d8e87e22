/*
 * Moshi-mapped response describing a group order: contact name, group id, name and size, menu
 * type, order cutoff and pickup times, store, and an optional list of name-and-ticket details. Its
 * nested MenuType repeats Group.MenuType's constants as a separate type.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime
import java.util.UUID

/**
 * Response DAO for a group order.
 */
data class GroupOrderDetailsResponse(

    @Json(name = "contactName")
    val contactName: String,
    @Json(name = "groupId")
    val groupId: UUID,
    @Json(name = "groupName")
    val groupName: String,
    @Json(name = "groupSize")
    val groupSize: Int,
    @Json(name = "menuType")
    val menuType: MenuType,
    @Json(name = "orderCutoffTime")
    val orderCutoffTime: ZonedDateTime,
    @Json(name = "pickupTime")
    val pickupTime: ZonedDateTime,
    @Json(name = "storeId")
    val storeId: Int,
    @Json(name = "groupOrderDetails")
    val groupOrderDetails: List<GroupOrderDetail>? = null

) {

    /**
     * Whether the order is for in-store, take out, delivery, or elvetro.
     */
    enum class MenuType(val value: String) {
        @Json(name = "IN_STORE")
        IN_STORE("IN_STORE"),

        @Json(name = "TAKE_OUT")
        TAKE_OUT("TAKE_OUT"),

        @Json(name = "DELIVERY")
        DELIVERY("DELIVERY"),

        /**
         * Converting from Group.MenuType must go by name or value.
         */
        @Json(name = "ELVETRO")
        ELVETRO("ELVETRO")
    }

}
