/*
 * Pairs an API response with a string resource id to fall back on.
 */
package app.cart

import app.api.ApiResponse

data class CartResult(
    val apiResponse: ApiResponse,
    val fallbackStringResId: Int
)
