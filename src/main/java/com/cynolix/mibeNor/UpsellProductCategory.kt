/*
 * Groups upsell products under one category name, with an integer display order.
 */
package com.cynolix.mibeNor

import androidx.annotation.Keep

@Keep
data class UpsellProductCategory(
    val products: List<UpsellProduct>,
    val categoryName: String,
    val displayOrder: Int
)
