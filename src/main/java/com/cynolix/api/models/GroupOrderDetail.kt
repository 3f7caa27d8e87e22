package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * DAO for a group order detail
 */
data class GroupOrderDetail(

    @Json(name = "name")
    val name: String,
    @Json(name = "ticketNumber")
    val ticketNumber: String

)
