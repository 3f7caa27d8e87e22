/*
 * Holds one marketing event; only the title, id and type are required, and every other field
 * defaults to null.
 */
package com.cynolix.api

data class MarketingEvent(
    val eventTitle: String,
    val id: Int,
    val type: String,
    val eventDescription: String? = null,
    val eventDescriptionGuest: String? = null,
    val introBanner: String? = null,
    val introDescription: String? = null,
    val introDescriptionGuest: String? = null,
    val introTitle: String? = null,
    val url: String? = null,
)
