/*
 * Bundles cart groups and cart items with a required list of display-order strings.
 */
package com.cynolix.api

data class SelectedProducts(
    val displayOrder: List<String>,
    val groups: List<CartGroup>,
    val items: List<CartItem>
)
