/*
 * Records one points transaction with string balance, points added, store number, ticket number
 * and type, plus a ZonedDateTime transactionDate that Moshi can read only through an adapter added
 * for that type.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class ShorePointsHistory(
    @Json(name = "balance")
    val balance: String,
    @Json(name = "pointsAdded")
    val pointsAdded: String,
    @Json(name = "storeNumber")
    val storeNumber: String,
    @Json(name = "ticketNumber")
    val ticketNumber: String,
    @Json(name = "transactionDate")
    val transactionDate: ZonedDateTime,
    @Json(name = "transactionType")
    val transactionType: String,
)
