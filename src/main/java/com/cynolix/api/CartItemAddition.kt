/*
 * Pairs a Cart with an AdditionItem as one value; neither may be null.
 */
package com.cynolix.api

data class CartItemAddition(
    val cart: Cart,
    val item: AdditionItem,
)
