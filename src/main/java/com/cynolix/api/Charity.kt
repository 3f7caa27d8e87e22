/*
 * Holds four required, non-null strings naming a charity and its event.
 */
package com.cynolix.api

data class Charity(
    val eventName: String,
    val eventType: String,
    val name: String,
    val url: String,
)
