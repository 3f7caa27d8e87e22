/*
 * Models one group of cart items as a JSON object that Moshi maps through @Json names matching the
 * property names. It holds the group's item list, price, quantity and key, plus optional tax, note
 * and QR code fields.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal
import java.util.UUID

/**
 * Every property from additionalTaxes onward defaults to null, so Kotlin callers may leave it out.
 * groupId, items, key, price and quantity must always be given.
 */
data class CartGroup (
    @Json(name = "groupId") val groupId: Int,
    @Json(name = "items") val items: List<CartGroupItem>,
    @Json(name = "key") val key: String,
    @Json(name = "price") val price: BigDecimal,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "additionalTaxes") val additionalTaxes: BigDecimal? = null,
    @Json(name = "basePrice") val basePrice: BigDecimal? = null,
    @Json(name = "forName") val forName: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "qrCodeUUID") val qrCodeUUID: UUID? = null,
    @Json(name = "standardTaxes") val standardTaxes: BigDecimal? = null,
    @Json(name = "taxable") val taxable: Boolean? = null
)
