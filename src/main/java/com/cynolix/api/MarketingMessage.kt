/*
 * Marketing message; image URL and title are required, details and subtitle default to null.
 */
package com.cynolix.api

data class MarketingMessage(
    val imageUrl: String,
    val title: String,
    val details: String? = null,
    val subtitle: String? = null,
)
