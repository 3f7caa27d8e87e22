package com.cynolix.api.models

import i7.c_2

/**
 * Carries only the "success" flag of a cache refresh reply.
 */
data class CacheRefreshResponse(
    @c_2("success")
    val success: Boolean
)
