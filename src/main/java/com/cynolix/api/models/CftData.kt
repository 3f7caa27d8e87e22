/*
 * Moshi JSON model nested under ElectronicPaymentDetails.cftData; referenceNumber is the only
 * required field, and the rest default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CftData(
    @Json(name = "referenceNumber") val referenceNumber: String,

    @Json(name = "cardGroup") val cardGroup: String? = null,

    @Json(name = "encryptedBlock") val encryptedBlock: String? = null,

    @Json(name = "endingGiftCardBalance") val endingGiftCardBalance: Int? = null,

    @Json(name = "keyId") val keyId: String? = null
)
