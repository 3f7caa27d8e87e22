package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

/**
 * DAO for a group. Holds the basics (contact info, menu type,
 * pickup time, store)
 */
data class Group(

    @Json(name = "contactFirstName")
    val contactFirstName: String,
    @Json(name = "contactLastName")
    val contactLastName: String,
    @Json(name = "contactPhoneNumber")
    val contactPhoneNumber: String,
    @Json(name = "groupName")
    val groupName: String,
    @Json(name = "groupSize")
    val groupSize: Int,
    @Json(name = "menuType")
    val menuType: MenuType,
    @Json(name = "pickupTime")
    val pickupTime: ZonedDateTime,
    @Json(name = "storeId")
    val storeId: Int
) {

    /**
     * Whether the order is for in-store, take out, delivery, or elvetro.
     */
    enum class MenuType(val value: String) {
        /**
         * Moshi reads and writes these constants by their Json names. Keep each name equal to its
         * value string so that code sending value uses the same text the API returns.
         */
        @Json(name = "IN_STORE")
        IN_STORE("IN_STORE"),

        @Json(name = "TAKE_OUT")
        TAKE_OUT("TAKE_OUT"),

        @Json(name = "DELIVERY")
        DELIVERY("DELIVERY"),

        @Json(name = "ELVETRO")
        ELVETRO("ELVETRO")
    }

}
