/*
 * Request to save an offer by code in a time zone; the store id is optional.
 */
package com.cynolix.api

data class SaveOfferRequest(
    val offerCode: String,
    val timeZone: String,
    val storeId: Int? = null,
)
