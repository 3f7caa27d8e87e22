/*
 * Sends the smsCode entered for the pending phone named by pendingPhoneId.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.util.UUID

data class PhoneVerificationRequest(

    @Json(name="pendingPhoneId")
    val pendingPhoneId: UUID,

    @Json(name="smsCode")
    val smsCode: String
)
