/*
 * Pairs an API result with a fallback string resource id.
 */
package app.checkout

import app.api.ApiResult

data class RewardResult(
  val apiResponse: ApiResult,
  val fallbackStringResId: Int
)
