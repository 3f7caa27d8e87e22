package com.cynolix.api.models

import com.squareup.moshi.Json

/**
* Payment provider and its tokenizer URL.
*/


data class PaymentProviderInfo (
    @Json(name = "provider")
    val provider: kotlin.String,
    @Json(name = "tokenizerUrl")
    val tokenizerUrl: kotlin.String
)
