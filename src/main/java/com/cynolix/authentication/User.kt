/*
 * Holds a customer's account state as a Moshi-mapped data class, and each @Json name matches its
 * property. Only authenticated has no default, so it must always be supplied. The other flags
 * default to false, pointsBalance to 0, and the remaining fields to null when they are not passed.
 */
package com.cynolix.authentication

import com.cynolix.api.models.CustomerProfile
import com.squareup.moshi.Json
import java.time.MonthDay

/**
 * birthday is a MonthDay, which holds a month and day with no year, so the JSON adapter in use
 * must support that type.
 */
data class User(
        // Attributes without default values
        @Json(name = "authenticated")
        val authenticated: Boolean,

        // Attributes with default values
        @Json(name = "allowMarketingEmail")
        val allowMarketingEmail: Boolean = false,

        @Json(name = "allowMarketingSMS")
        val allowMarketingSMS: Boolean = false,

        @Json(name = "marketingEmailStatus")
        val marketingEmailStatus: CustomerProfile.MarketingEmailStatus? = null,

        @Json(name = "marketingSMSStatus")
        val marketingSMSStatus: CustomerProfile.MarketingSMSStatus? = null,

        @Json(name = "favoriteStoreId")
        val favoriteStoreId: Int? = null,

        @Json(name = "id")
        val id: String? = null,

        @Json(name = "phoneNumber")
        val phoneNumber: String? = null,

        @Json(name = "pointsBalance")
        val pointsBalance: Int = 0,

        @Json(name = "birthday")
        val birthday: MonthDay? = null,

        @Json(name = "contactPhone")
        val contactPhone: String? = null,

        @Json(name = "email")
        val email: String? = null,

        @Json(name = "name")
        val name: String? = null,

        @Json(name = "isVerified")
        val isVerified: Boolean? = null
)
