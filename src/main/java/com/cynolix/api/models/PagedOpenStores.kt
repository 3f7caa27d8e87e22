package com.cynolix.api.models

import com.squareup.moshi.Json

/**
* Page of open stores
*/


data class PagedOpenStores (
    @Json(name = "openStores")
    val openStores: kotlin.collections.List<OpenStore>,
    @Json(name = "totalPages")
    val totalPages: kotlin.Int,
    @Json(name = "totalStoreCount")
    val totalStoreCount: kotlin.Int
)
