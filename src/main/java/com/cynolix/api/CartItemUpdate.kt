/*
 * Pairs a Cart with an ItemUpdate as one value; both are required.
 */
package com.cynolix.api

data class CartItemUpdate(
    val cart: Cart,
    val item: ItemUpdate,
)
