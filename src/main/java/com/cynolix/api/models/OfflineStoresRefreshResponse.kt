package com.cynolix.api.models

import i7.c_2

/**
 * Carries only the "success" flag of an offline stores refresh reply.
 */
data class OfflineStoresRefreshResponse(
    @c_2("success")
    val success: Boolean
)
