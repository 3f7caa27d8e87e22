package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Request model for retrieving bread counts.
 */
data class BreadCountsRequest(

    @Json(name = "keys") val propertyKeys: List<BreadCountKey>

)
