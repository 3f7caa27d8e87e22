package com.cynolix.api.models

import com.squareup.moshi.Json

/**
* Page of coming soon stores
*/


data class PagedComingSoonStores (
    @Json(name = "comingSoonStores")
    val comingSoonStores: kotlin.collections.List<ComingSoonStore>,
    @Json(name = "totalPages")
    val totalPages: kotlin.Int,
    @Json(name = "totalStoreCount")
    val totalStoreCount: kotlin.Int
)
