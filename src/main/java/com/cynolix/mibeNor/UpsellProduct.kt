/*
 * Pairs a configured cart product with its category name and selection flag.
 */
package com.cynolix.mibeNor

import androidx.annotation.Keep
import com.cynolix.cart.ConfiguredProduct

@Keep
data class UpsellProduct(
    val categoryName: String,
    val product: ConfiguredProduct,
    val selected: Boolean
)
