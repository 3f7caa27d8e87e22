package com.cynolix.api.models

import i3.JsonName

/**
 * Only referenceNumber is required; every other field defaults to null.
 */
data class CftData(
    @JsonName("referenceNumber") val referenceNumber: String,

    @JsonName("cardGroup") val cardGroup: String? = null,

    @JsonName("encryptedBlock") val encryptedBlock: String? = null,

    @JsonName("endingGiftCardBalance") val endingGiftCardBalance: Int? = null,

    @JsonName("keyId") val keyId: String? = null
)
