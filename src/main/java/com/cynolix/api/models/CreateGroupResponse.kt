/*
 * Moshi-mapped reply to creating a group, with the contact's details, the group's id, name and
 * size, the store id, and the cutoff and pickup times.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime
import java.util.UUID

/**
 * Decoding the UUID and ZonedDateTime fields needs Moshi adapters for those types, because Moshi
 * has none built in for them.
 */
data class CreateGroupResponse(
    @Json(name = "contactFirstName")
    val contactFirstName: String,
    @Json(name = "contactLastName")
    val contactLastName: String,
    @Json(name = "contactPhoneNumber")
    val contactPhoneNumber: String,
    @Json(name = "groupId")
    val groupId: UUID,
    @Json(name = "groupName")
    val groupName: String,
    @Json(name = "groupSize")
    val groupSize: Int,
    @Json(name = "orderCutoffTime")
    val orderCutoffTime: ZonedDateTime,
    @Json(name = "pickupTime")
    val pickupTime: ZonedDateTime,
    @Json(name = "storeId")
    val storeId: Int
)
