/*
 * Operational message with a required id, title and details text.
 */
package com.cynolix.api

data class OperationalMessage(
    val details: String,
    val id: Int,
    val title: String,
)
