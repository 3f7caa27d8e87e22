/*
 * Wraps the orders under the elvetroOrders key; the list is required but may be empty.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ElvetroOrderRecords(

    @Json(name = "elvetroOrders")
    val elvetroOrders: List<ElvetroOrder>
)
