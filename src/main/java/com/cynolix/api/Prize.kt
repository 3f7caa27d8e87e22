/*
 * Prize pairing a Long id with an Int point value.
 */
package com.cynolix.api

data class Prize(
    val id: Long,
    val pointValue: Int,
)
