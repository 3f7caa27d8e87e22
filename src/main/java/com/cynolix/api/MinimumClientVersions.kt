/*
 * Immutable pair of minimum build numbers, one per client platform.
 */
package com.cynolix.api

data class MinimumClientVersions(
    val androidMinimumBuild: Int,
    val iosMinimumBuild: Int
)
